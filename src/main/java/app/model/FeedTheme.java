package app.model;

import java.util.ArrayList;

import layer.BackgroundLayer;
import serialization.SerializedKey;
import widget.WidgetInfo;

/**
 * Feed widget settings with text, avatars and a list of icon layers.
 */
public class FeedTheme extends WidgetInfo {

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

    @SerializedKey("font1")
    public String secondaryFont;

    /**
     * Stored as a long, so it keeps values beyond int range such as millisecond timestamps.
     */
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
     * Copy keeps the source id; icons is assigned by reference, so both objects share one list and
     * a change to it shows in both.
     */
    public FeedTheme(FeedTheme other) {
        super(other.id, other.width, other.height, other.name);
        style = other.style;
        imageBackground = other.imageBackground;
        primaryColor = other.primaryColor;
        secondaryColor = other.secondaryColor;
        tertiaryColor = other.tertiaryColor;
        textColor = other.textColor;
        font = other.font;
        secondaryFont = other.secondaryFont;
        time = other.time;
        icons = other.icons;
        content = other.content;
        avatar1 = other.avatar1;
        avatar2 = other.avatar2;
    }

    public FeedTheme(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
        // New instances default to style 5.
        style = 5;
    }
}
