/*
 * Maps an event to a new a_2 bound to the tracker and built from both ints, replacing any earlier
 * entry.
 */
package tracking;

import com.ironsource.mediationsdk.adunit.b.b_2;
import com.ironsource.mediationsdk.adunit.b.d_2;

import java.util.Map;

public final class EventFactory {
    public static void putEvent(d_2 tracker, int first, int second, Map map, b_2 event) {
        map.put(event, tracker.new a_2(first, second));
    }
}
