// Stand-in for an IronSource SDK internal (not served here), under the name the files call: the device-info
// collector, which keeps what it is told and whether a lookup is running.
package com.ironsource.environment.c;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class a_2 {
    public final AtomicBoolean b = new AtomicBoolean(false);
    public final Map<String, Object> values = new HashMap<>();

    public void a(String key, Object value) {
        values.put(key, value);
    }
}
