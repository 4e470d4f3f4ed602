/*
 * IronSource interstitial listener registered by SetupFragment. Only the closed and show-failed
 * events act: both run the fragment's queued step or intent and then request the next
 * interstitial. All other events are ignored.
 */
package launcher.setup;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSourceAdListener implements InterstitialListener {

    public final SetupFragment fragment;

    public IronSourceAdListener(SetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInterstitialAdReady() {
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    @Override
    public void onInterstitialAdClosed() {
        // The queued work runs on close as well as on show failure, so the user's action still
        // happens whether or not the ad appeared.
        SetupFragment.finishPendingFlow(fragment);
        IronSource.loadInterstitial();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        SetupFragment.finishPendingFlow(fragment);
        IronSource.loadInterstitial();
    }

    @Override
    public void onInterstitialAdClicked() {
    }
}
