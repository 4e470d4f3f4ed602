// Stand-in for an IronSource SDK internal (not served here), under the name the files call: the rewarded
// video unit's error and reward reporter, which only logs.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;

public final class ae {
    private static final ae INSTANCE = new ae();

    public static ae a() {
        return INSTANCE;
    }

    public void a(IronSourceError error) {
        IronLog.INTERNAL.warning("rewarded video: " + error);
    }

    public void a(boolean mediatedRewarded, AdInfo adInfo) {
        IronLog.INTERNAL.warning("rewarded video: rewarded " + mediatedRewarded);
    }
}
