package app.model;

import android.graphics.Color;

import serialization.SerializedKey;
import widget.WidgetInfo;

/**
 * Per-app background entry keyed by package name.
 */
public class AppBackground extends WidgetInfo {

    @SerializedKey("pkg")
    public String packageName;

    /**
     * The #AARRGGBB form puts alpha in the first byte, so 0x30 gives a mostly transparent dark
     * fill.
     */
    @SerializedKey("colorBg")
    public int backgroundColor = Color.parseColor("#30111111");

    @SerializedKey("showBg")
    public boolean showBackground = true;

    public AppBackground(int width, int height, String name) {
        // Always uses id -1 instead of a time-based id, so all instances share that id.
        super(-1L, width, height, name);
    }
}
