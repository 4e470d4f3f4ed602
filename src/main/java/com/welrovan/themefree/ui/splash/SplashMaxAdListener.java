/*
 * Final MAX stage of the splash ad chain, with no further fallback. A loaded ad is shown at once.
 * A hidden ad, a failure to display and a failure to load each open the theme screen.
 */
package com.welrovan.themefree.ui.splash;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.Objects;

public class SplashMaxAdListener implements MaxAdListener {
    public final SplashActivity activity;

    public SplashMaxAdListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        this.activity.openThemeActivity();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        this.activity.openThemeActivity();
    }

    @Override
    public void onAdLoadFailed(String str, MaxError maxError) {
        // With no stage left to try, a failed load goes straight to the theme screen.
        this.activity.openThemeActivity();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Objects.requireNonNull(this.activity);
        SplashActivity.adShown = true;
        // Depends on loadMaxAd having stored maxInterstitial before calling loadAd.
        this.activity.maxInterstitial.showAd();
    }
}
