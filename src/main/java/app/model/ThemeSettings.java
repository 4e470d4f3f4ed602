/*
 * Holds a generic widget theme: style, background image, colors, font and a circle flag. Fresh
 * instances get style 6 and a time-based id; copies take every value from an existing instance.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import launcher.item.WidgetInfo;

/**
 * Widget settings persisted through SerializedName keys; the keys, not the field names, are the
 * stored format, so renaming a key breaks reading saved data.
 */
public class ThemeSettings extends WidgetInfo {

    @SerializedName("style")
    public int style;

    @SerializedName("imBg")
    public String imageBackground;

    @SerializedName("color1")
    public int primaryColor;

    @SerializedName("color2")
    public int secondaryColor;

    @SerializedName("color3")
    public int tertiaryColor;

    @SerializedName("colorText")
    public int textColor;

    @SerializedName("font")
    public String font;

    @SerializedName("colorOther")
    public int otherColor;

    /**
     * Defaults to false both in fresh instances and when the key is absent from stored JSON, since
     * Gson leaves unmatched fields at their initialized values.
     */
    @SerializedName("circle")
    public boolean circleEnabled;

    /**
     * Copies every persisted field one by one and keeps itemId. A field added to this class must
     * also be added here, or copies silently lose it.
     */
    public ThemeSettings(ThemeSettings other) {
        super(other.itemId, other.spanX, other.spanY, other.label);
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

    /**
     * Starts style at 6. The other settings stay at Java defaults until the caller sets them.
     */
    public ThemeSettings(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
        style = 6;
    }
}
