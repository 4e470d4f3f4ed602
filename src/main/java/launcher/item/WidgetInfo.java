package launcher.item;

import com.google.gson.annotations.SerializedName;

public class WidgetInfo extends AppInfo {

    @SerializedName("id")
    public long itemId;

    /**
     * column and row both default to -1 until set.
     */
    @SerializedName("locX")
    public int column = -1;

    @SerializedName("locY")
    public int row = -1;


    /**
     * w and h become the span, so getSize returns w × h.
     */
    public WidgetInfo(long id, int w, int h, String label) {
        super(2, label);
        this.itemId = id;
        this.spanX = w;
        this.spanY = h;
    }

}
