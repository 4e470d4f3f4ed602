package app.model;

import serialization.SerializedKey;
import widget.WidgetInfo;

/**
 * Widget settings persisted through SerializedKey names; the keys, not the field names, are the
 * stored format, so renaming a key breaks reading saved data.
 */
public class ThemeSettings extends WidgetInfo {

    @SerializedKey("style")
    public int style;

    @SerializedKey("imBg")
    public String imageBackground;

    @SerializedKey("color1")
    public int primaryColor;

    @SerializedKey("color2")
    public int secondaryColor;

    @SerializedKey("color3")
    public int tertiaryColor;

    @SerializedKey("colorText")
    public int textColor;

    @SerializedKey("font")
    public String font;

    @SerializedKey("colorOther")
    public int otherColor;

    @SerializedKey("circle")
    public boolean circleEnabled;

    /**
     * Field-by-field copy that keeps the source id; Strings are shared, which is fine since they
     * are immutable.
     */
    public ThemeSettings(ThemeSettings other) {
        super(other.id, other.width, other.height, other.name);
        style = other.style;
        imageBackground = other.imageBackground;
        primaryColor = other.primaryColor;
        secondaryColor = other.secondaryColor;
        tertiaryColor = other.tertiaryColor;
        textColor = other.textColor;
        font = other.font;
        otherColor = other.otherColor;
        circleEnabled = other.circleEnabled;
    }

    public ThemeSettings(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
        // New instances start at style 6 rather than the int default of 0.
        style = 6;
    }
}
