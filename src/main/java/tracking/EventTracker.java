/*
 * Abstract base that passes events to its tracker's b method, stamped with the current time in
 * milliseconds, with either a parameter map or null. Both methods throw NullPointerException
 * before the call when the tracker is null.
 */
package tracking;

import com.ironsource.mediationsdk.adunit.b.b_2;
import com.ironsource.mediationsdk.adunit.b.d_2;

import java.util.Map;
import java.util.Objects;

public abstract class EventTracker {
    public final d_2 tracker;

    public EventTracker(d_2 tracker) {
        this.tracker = tracker;
    }

    public final void recordEvent(b_2 event) {
        d_2 tracker = this.tracker;
        Objects.requireNonNull(tracker);
        tracker.b(event, null, System.currentTimeMillis());
    }

    public final void recordEventWithParams(b_2 event, Map<String, Object> map) {
        d_2 tracker = this.tracker;
        Objects.requireNonNull(tracker);
        tracker.b(event, map, System.currentTimeMillis());
    }
}
