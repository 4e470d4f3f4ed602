/*
 * Holds a contact item widget's style, shown time zone, background image, colors and two fonts for
 * Gson persistence. It can be built fresh with a time-based id or copied from another theme.
 */
package app.model;

import country.Country;
import com.google.gson.annotations.SerializedName;
import launcher.item.WidgetInfo;

public class ContactItemTheme extends WidgetInfo {

    @SerializedName("style")
    public int style;

    @SerializedName("itemTimeShow")
    public Country itemTime;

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

    @SerializedName("font1")
    public String secondaryFont;

    /**
     * Copies every field and keeps the source's itemId. The itemTime Country object is shared, not
     * cloned, so changing it through one theme is seen by the other.
     */
    public ContactItemTheme(ContactItemTheme other) {
        super(other.itemId, other.spanX, other.spanY, other.label);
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

    /**
     * Fresh themes start at style 7. The copy constructor instead keeps whatever style the source
     * had.
     */
    public ContactItemTheme(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
        style = 7;
    }
}
