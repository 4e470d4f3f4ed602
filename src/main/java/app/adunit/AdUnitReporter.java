/*
 * Reports ad events according to the ad unit set at construction. Interstitial errors go to F.a(),
 * and rewarded-video errors and reward events go to ae.a(). Other units, or a reward event for
 * interstitial, only log an internal warning.
 */
package app.adunit;

import com.ironsource.mediationsdk.F;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.ae;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;

public final class AdUnitReporter {
    
    /**
     * Public and mutable, so reassigning it redirects every later report.
     */
    public IronSource.AD_UNIT adUnit;

    public AdUnitReporter(IronSource.AD_UNIT adUnit) {
        this.adUnit = adUnit;
    }

    public final void reportError(IronSourceError error) {
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            F.a().a(error);
        }
        else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().a(error);
        }
        else { // Do not report for other ad unit types
            IronLog.INTERNAL.warning("ad unit not supported - " + adUnit);
        }
    }

    public final void reportRewarded(boolean isMediatedRewarded , AdInfo adInfo) {
        if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().a(isMediatedRewarded , adInfo);
        }
        else{ // Do not report for other ad unit types
            IronLog.INTERNAL.warning("ad unit not supported - " + adUnit);
        }
    }
}
