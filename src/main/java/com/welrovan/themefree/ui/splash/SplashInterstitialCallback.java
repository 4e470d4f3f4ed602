/*
 * Handles the result of the AdMob interstitial load started by SplashActivity's SDK callback. When
 * an ad loads, it is shown at once over the splash. When loading fails, the chain moves to
 * IronSource.
 */
package com.welrovan.themefree.ui.splash;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.InterstitialContentCallback;

import java.util.Objects;

public class SplashInterstitialCallback extends InterstitialAdLoadCallback {
    public final SplashActivity activity;

    public SplashInterstitialCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The content callback is attached before show() so it is in place for the ad's
        // full-screen events.
        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
        Objects.requireNonNull(this.activity);
        // The shared flag is set before the ad shows.
        SplashActivity.adShown = true;
        interstitialAd.show(this.activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        SplashActivity.loadIronSourceAd(this.activity);
    }
}
