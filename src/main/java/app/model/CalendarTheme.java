package app.model;

import serialization.SerializedKey;
import widget.WidgetInfo;

/**
 * Calendar widget settings; "colorToday" and "colorOther" are its own keys alongside the shared
 * color keys.
 */
public class CalendarTheme extends WidgetInfo {

    @SerializedKey("imBg")
    public String imageBackground;

    @SerializedKey("color1")
    public int primaryColor;

    @SerializedKey("color2")
    public int secondaryColor;

    @SerializedKey("color3")
    public int tertiaryColor;

    @SerializedKey("colorToday")
    public int todayColor;

    @SerializedKey("colorOther")
    public int otherColor;

    @SerializedKey("font")
    public String font;

    /**
     * Copies every serialized field and keeps the source id.
     */
    public CalendarTheme(CalendarTheme other) {
        super(other.id, other.width, other.height, other.name);
        imageBackground = other.imageBackground;
        primaryColor = other.primaryColor;
        secondaryColor = other.secondaryColor;
        tertiaryColor = other.tertiaryColor;
        todayColor = other.todayColor;
        otherColor = other.otherColor;
        font = other.font;
    }

    public CalendarTheme(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
    }
}
