package launcher.item;

import com.google.gson.annotations.SerializedName;

public class AppInfo {
    @SerializedName("label")
    public String label;
    @SerializedName("spanX")
    public int spanX = 1;
    @SerializedName("spanY")
    public int spanY = 1;
    /**
     * 0 for an app, 1 for a folder, 2 for a widget.
     */
    public final int itemType;

    public AppInfo(int type, String label) {
        this.itemType = type;
        this.label = label;
    }

    /**
     * Number of grid cells the item covers. The default 1×1 span gives 1, and a 2×3 item gives 6.
     */
    public int getSize() {
        return spanX * spanY;
    }

    /**
     * Grid order: widgets first, then folders and apps alike in reading order (AppOrderComparator
     * sorts the higher value first); the saved page keeps this order and a restore packs the
     * icons by it.
     */
    public int getPriority() {
        return itemType == 2 ? 2 : 0;
    }
}
