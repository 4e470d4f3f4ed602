package app.model;

import serialization.SerializedKey;
import widget.WidgetInfo;

/**
 * Profile widget settings; keys "imBg", "color1..3", "colorText" and "font" match the other theme
 * classes.
 */
public class ProfileTheme extends WidgetInfo {

    @SerializedKey("imBg")
    public String imageBackground;
    @SerializedKey("avatar")
    public String avatar;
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

    /**
     * Copy keeps the same id, so the copy and the source compare as the same widget by id.
     */
    public ProfileTheme(ProfileTheme other) {
        super(other.id, other.width, other.height, other.name);
        imageBackground = other.imageBackground;
        avatar = other.avatar;
        primaryColor = other.primaryColor;
        secondaryColor = other.secondaryColor;
        tertiaryColor = other.tertiaryColor;
        textColor = other.textColor;
        font = other.font;
    }

    public ProfileTheme(int width, int height, String name) {
        // The id comes from the current time in milliseconds, so two instances made in the same
        // millisecond share an id.
        super(System.currentTimeMillis(), width, height, name);
    }
}
