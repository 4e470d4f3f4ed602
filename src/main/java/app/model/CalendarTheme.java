/*
 * Holds a calendar widget's look as Gson-serialized fields under short keys. A theme is built
 * either fresh, with a time-based id, or as a field-by-field copy of another theme.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import launcher.item.WidgetInfo;

public class CalendarTheme extends WidgetInfo {

    @SerializedName("imBg")
    public String imageBackground;

    @SerializedName("color1")
    public int primaryColor;

    @SerializedName("color2")
    public int secondaryColor;

    @SerializedName("color3")
    public int tertiaryColor;

    @SerializedName("colorToday")
    public int todayColor;

    @SerializedName("colorOther")
    public int otherColor;

    @SerializedName("font")
    public String font;

    /**
     * Copies itemId as well, so the copy keeps the source's identity. The String fields end up as
     * shared references.
     */
    public CalendarTheme(CalendarTheme other) {
        super(other.itemId, other.spanX, other.spanY, other.label);
        imageBackground = other.imageBackground;
        primaryColor = other.primaryColor;
        secondaryColor = other.secondaryColor;
        tertiaryColor = other.tertiaryColor;
        todayColor = other.todayColor;
        otherColor = other.otherColor;
        font = other.font;
    }

    /**
     * Uses the current time in milliseconds as the item id, so two themes created in the same
     * millisecond get equal ids.
     */
    public CalendarTheme(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
    }
}
