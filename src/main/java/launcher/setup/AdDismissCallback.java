/*
 * Callback attached to each loaded AdMob interstitial. When the ad closes or fails to show, it
 * drops the spent ad, runs the step or intent the fragment queued before showing it, and starts
 * loading the next interstitial.
 */
package launcher.setup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdDismissCallback extends FullScreenContentCallback {
        public final SetupFragment.AdLoadCallback owner;

        public AdDismissCallback(SetupFragment.AdLoadCallback adLoadCallback) {
            this.owner = adLoadCallback;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // The field is cleared before the queued work runs, so until the reload succeeds,
            // later actions use IronSource or launch directly.
            owner.fragment.interstitialAd = null;
            SetupFragment.finishPendingFlow(owner.fragment);
            owner.fragment.loadAdmobInterstitial();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            owner.fragment.interstitialAd = null;
            SetupFragment.finishPendingFlow(owner.fragment);
            owner.fragment.loadAdmobInterstitial();
        }

        @Override
        public void onAdShowedFullScreenContent() {}
    }
