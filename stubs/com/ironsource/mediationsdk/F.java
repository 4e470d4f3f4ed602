// Stand-in for an IronSource SDK internal (not served here), under the name the files call: the interstitial
// unit's error reporter, which only logs.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;

public final class F {
    private static final F INSTANCE = new F();

    public static F a() {
        return INSTANCE;
    }

    public void a(IronSourceError error) {
        IronLog.INTERNAL.warning("interstitial: " + error);
    }
}
