/*
 * Immutable record of one calendar event: a title, start and end times as longs, and int allDay
 * and color values, each field read and written by Gson under the JSON key of the same name.
 */
package app.calendar;

import com.google.gson.annotations.SerializedName;

public class CalendarEvent {
    @SerializedName(value = "endDate")
    public final long endDate;
    @SerializedName(value = "title")
    public final String title;
    @SerializedName(value = "startDate")
    public final long startDate;
    @SerializedName(value = "allDay")
    public final int allDay;
    @SerializedName(value = "color")
    public final int color;

    public CalendarEvent(String title, String extra, long startDate, long endDate, int allDay, int color) {
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.color = color;
    }
}
