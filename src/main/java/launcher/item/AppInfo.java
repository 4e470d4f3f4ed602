package launcher.item;

import serialization.SerializedKey;

public class AppInfo {
    @SerializedKey("label")
    public String label;
    @SerializedKey("spanX")
    public int spanX = 1;
    @SerializedKey("spanY")
    public int spanY = 1;

    public AppInfo(int type, String label) {
        this.label = label;
    }

    /**
     * Number of grid cells the item covers. The default 1×1 span gives 1, and a 2×3 item gives 6.
     */
    public int getArea() {
        return spanX * spanY;
    }
}
