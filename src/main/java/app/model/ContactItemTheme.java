package app.model;

import country.Country;
import serialization.SerializedKey;
import widget.WidgetInfo;

/**
 * Contact item widget settings; "font1" holds a second font next to "font".
 */
public class ContactItemTheme extends WidgetInfo {

    @SerializedKey("style")
    public int style;

    @SerializedKey("itemTimeShow")
    public Country itemTime;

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

    @SerializedKey("font1")
    public String secondaryFont;

    /**
     * itemTime is assigned by reference, so the copy and the source share one Country object.
     */
    public ContactItemTheme(ContactItemTheme other) {
        super(other.id, other.width, other.height, other.name);
        style = other.style;
        itemTime = other.itemTime;
        imageBackground = other.imageBackground;
        primaryColor = other.primaryColor;
        secondaryColor = other.secondaryColor;
        tertiaryColor = other.tertiaryColor;
        textColor = other.textColor;
        font = other.font;
        secondaryFont = other.secondaryFont;
    }

    public ContactItemTheme(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
        // New instances default to style 7.
        style = 7;
    }
}
