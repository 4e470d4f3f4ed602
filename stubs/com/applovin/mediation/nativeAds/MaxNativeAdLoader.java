// Stand-in for AppLovin MAX's MaxNativeAdLoader (the AppLovin SDK is not served here): loadAd() answers
// "no fill" through onNativeAdLoadFailed, unless a test set StandIn.fill; then the listener gets an empty
// native ad view.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.StandIn;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (StandIn.fill) {
                MaxAd ad = () -> adUnitId;
                listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
            } else {
                listener.onNativeAdLoadFailed(adUnitId, MaxError.noFill());
            }
        });
    }

    /**
     * Does nothing here; the real loader releases the given native ad.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
    }
}
