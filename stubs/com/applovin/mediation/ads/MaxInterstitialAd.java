// Stand-in for AppLovin MAX's MaxInterstitialAd (the AppLovin SDK is not served here): loadAd() answers
// "no fill" through onAdLoadFailed, unless a test set StandIn.fill; showAd() then displays and hides the ad.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.StandIn;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    /**
     * The activity is ignored here, whereas the real interstitial keeps it to show the ad in.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        StandIn.post(() -> {
            ready = StandIn.fill;
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onAdLoaded(ad());
            } else {
                listener.onAdLoadFailed(adUnitId, MaxError.noFill());
            }
        });
    }

    public void showAd() {
        final boolean wasReady = ready;
        ready = false;
        StandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (wasReady) {
                listener.onAdDisplayed(ad());
                listener.onAdHidden(ad());
            } else {
                listener.onAdDisplayFailed(ad(), MaxError.noFill());
            }
        });
    }

    /**
     * Only drops the listener; the real destroy() also releases the ad.
     */
    public void destroy() {
        listener = null;
    }

    private MaxAd ad() {
        return () -> adUnitId;
    }
}
