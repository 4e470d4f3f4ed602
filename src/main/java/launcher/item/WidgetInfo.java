package launcher.item;

import serialization.SerializedKey;

public class WidgetInfo extends AppInfo {

    @SerializedKey("id")
    public long itemId;

    /**
     * locX and locY both default to -1 until set.
     */
    @SerializedKey("locX")
    public int locX = -1;

    @SerializedKey("locY")
    public int locY = -1;


    /**
     * w and h become the span, so getArea returns w × h.
     */
    public WidgetInfo(long id, int w, int h, String label) {
        super(2, label);
        this.itemId = id;
        this.spanX = w;
        this.spanY = h;
    }

}
