/*
 * Orders events so that a larger allDay value comes first, putting all-day events (1) before timed
 * ones (0), and then by start time, earliest first; loadTodayEvents sorts with the shared
 * instance.
 */
package app.calendar2;

import app.calendar.CalendarEvent;

import java.util.Comparator;

public final class EventComparator implements Comparator {
    public static final EventComparator instance = new EventComparator();

    @Override
    public final int compare(final Object event1Object, final Object event2Object) {
        final CalendarEvent event1 = (CalendarEvent) event1Object;
        final CalendarEvent event2 = (CalendarEvent) event2Object;

        if (event2.allDay != event1.allDay) {
            return event2.allDay - event1.allDay;
        }
        // Timed events compare by their millisecond start times, earliest first.
        return Long.compare(event1.startDate, event2.startDate);
    }
}
