// Stand-in for an IronSource SDK internal (not served here), under the name the files call: the ad unit's
// event tracker, which keeps the events it is given.
package com.ironsource.mediationsdk.adunit.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class d_2 {
    public final List<Object[]> events = new ArrayList<>();

    public void b(b_2 event, Map<String, Object> params, long time) {
        events.add(new Object[]{event, params, time});
    }

    /** An event's two codes, bound to this tracker. */
    public class a_2 {
        public final int a;
        public final int b;

        public a_2(int first, int second) {
            this.a = first;
            this.b = second;
        }
    }
}
