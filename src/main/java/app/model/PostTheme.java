package app.model;

import java.util.ArrayList;

import layer.BackgroundLayer;
import serialization.SerializedKey;
import widget.WidgetInfo;

/**
 * Post widget settings; same layout as FeedTheme but without a secondary font.
 */
public class PostTheme extends WidgetInfo {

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

    @SerializedKey("time")
    public long time;

    @SerializedKey("arrIcon")
    public ArrayList<BackgroundLayer> icons;

    @SerializedKey("content")
    public String content;

    @SerializedKey("ava1")
    public String avatar1;

    @SerializedKey("ava2")
    public String avatar2;

    /**
     * Copy keeps the source id; icons is shared by reference with the source, not duplicated.
     */
    public PostTheme(PostTheme other) {
        super(other.id, other.width, other.height, other.name);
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

    public PostTheme(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
        // New instances default to style 8.
        style = 8;
    }
}
