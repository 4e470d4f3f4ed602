package app.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;
import launcher.item.WidgetInfo;

/**
 * Per-app background entry keyed by package name.
 */
public class AppBackground extends WidgetInfo {

    @SerializedName("pkg")
    public String packageName;

    /**
     * The #AARRGGBB form puts alpha in the first byte, so 0x30 gives a mostly transparent dark
     * fill.
     */
    @SerializedName("colorBg")
    public int backgroundColor = Color.parseColor("#30111111");

    @SerializedName("showBg")
    public boolean showBackground = true;

    /** The id the system widget is bound to in the launcher's widget host. */
    @SerializedName("widgetId")
    public int widgetId;

    public AppBackground(int width, int height, String name) {
        // Always uses id -1 instead of a time-based id, so all instances share that id.
        super(-1L, width, height, name);
    }
}
