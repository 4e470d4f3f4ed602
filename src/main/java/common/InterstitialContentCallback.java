/*
 * Ad screen listener whose two handled events both call openThemeActivity on the splash activity
 * held by callback.
 */
package common;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.welrovan.themefree.ui.splash.SplashInterstitialCallback;

/**
 * The splash interstitial's screen events: once the ad is closed, or cannot be shown, the
 * splash goes on to the theme hub.
 */
public class InterstitialContentCallback extends FullScreenContentCallback {
    public final SplashInterstitialCallback callback;

    public InterstitialContentCallback(SplashInterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        callback.activity.openThemeActivity();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Same continuation as a dismissal, so the splash moves on whether or not the ad was seen.
        callback.activity.openThemeActivity();
    }
}
