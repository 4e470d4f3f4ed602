package com.welrovan.themefree.ui.splash;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import com.applovin.exoplayer2.a0_2;

/**
 * IronSource stage of the splash ad chain. A ready ad is shown at once, and closing it opens the
 * theme screen. A failure either to load or to show falls through to the MAX stage.
 */
public class SplashIronSourceListener implements InterstitialListener {
    public final SplashActivity activity;

    public SplashIronSourceListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onInterstitialAdClicked() {
    }

    @Override
    public void onInterstitialAdClosed() {
        this.activity.openThemeActivity();
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        SplashActivity.loadMaxAd(this.activity);
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    @Override
    public void onInterstitialAdReady() {
        // showIronSourceAd never reads its callback argument, so a0_2.j has no effect on the call.
        SplashActivity.showIronSourceAd(this.activity, a0_2.j);
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        SplashActivity.loadMaxAd(this.activity);
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }
}
