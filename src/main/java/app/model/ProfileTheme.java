/*
 * Holds a profile widget's background image, avatar, three colors, text color and font as
 * Gson-keyed fields. It is created with a time-based id or copied from another profile theme.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import launcher.item.WidgetInfo;

public class ProfileTheme extends WidgetInfo {

    @SerializedName("imBg")
    public String imageBackground;
    @SerializedName("avatar")
    public String avatar;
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

    /**
     * Copies all fields and keeps the source's itemId, so the copy refers to the same widget id as
     * the original.
     */
    public ProfileTheme(ProfileTheme other) {
        super(other.itemId, other.spanX, other.spanY, other.label);
        imageBackground = other.imageBackground;
        avatar = other.avatar;
        primaryColor = other.primaryColor;
        secondaryColor = other.secondaryColor;
        tertiaryColor = other.tertiaryColor;
        textColor = other.textColor;
        font = other.font;
    }

    public ProfileTheme(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
    }
}
