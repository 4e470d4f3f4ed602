/*
 * Holds a post widget's appearance and sample post data in Gson-keyed fields. It mirrors the feed
 * theme but has a single font.
 */
package app.model;

import java.util.ArrayList;

import layers.BackgroundLayer;
import com.google.gson.annotations.SerializedName;
import launcher.item.WidgetInfo;

public class PostTheme extends WidgetInfo {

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

    @SerializedName("time")
    public long time;

    @SerializedName("arrIcon")
    public ArrayList<BackgroundLayer> icons;

    @SerializedName("content")
    public String content;

    @SerializedName("ava1")
    public String avatar1;

    @SerializedName("ava2")
    public String avatar2;

    /**
     * Duplicates every field and keeps the same itemId. The icons list is shared between source
     * and copy, since only the reference is assigned.
     */
    public PostTheme(PostTheme other) {
        super(other.itemId, other.spanX, other.spanY, other.label);
        style = other.style;
        imageBackground = other.imageBackground;
        primaryColor = other.primaryColor;
        secondaryColor = other.secondaryColor;
        tertiaryColor = other.tertiaryColor;
        textColor = other.textColor;
        font = other.font;
        time = other.time;
        icons = other.icons;
        content = other.content;
        avatar1 = other.avatar1;
        avatar2 = other.avatar2;
    }

    /**
     * Fresh post themes start at style 8, with colors at 0 and strings and the list null until
     * set.
     */
    public PostTheme(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
        style = 8;
    }
}
