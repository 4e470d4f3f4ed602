package app.calendar;

import json.SerializedKey;

/**
 * Event mapped to JSON; allDay is an int flag and color an int value.
 */
public class CalendarEvent {
    @SerializedKey(value = "endDate")
    public final long endDate;
    @SerializedKey(value = "title")
    public final String title;
    @SerializedKey(value = "startDate")
    public final long startDate;
    @SerializedKey(value = "allDay")
    public final int allDay;
    @SerializedKey(value = "color")
    public final int color;

    /**
     * extra is accepted but never stored, so it never reaches the JSON.
     */
    public CalendarEvent(String title, String extra, long startDate, long endDate, int allDay, int color) {
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.color = color;
    }
}
