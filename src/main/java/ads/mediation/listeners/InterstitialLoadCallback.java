/*
 * Receives the result of an interstitial ad load and relays it to a MediationInterstitialListener,
 * naming the stored adapter as the source. Failures pass the error through unchanged, and success
 * goes through the ordered steps in onAdLoaded.
 */
package ads.mediation.listeners;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    @VisibleForTesting
    public final AbstractAdViewAdapter adapter;

    @VisibleForTesting
    public final MediationInterstitialListener mediationListener;

    public InterstitialLoadCallback(
            AbstractAdViewAdapter adapter, MediationInterstitialListener mediationListener) {
        this.adapter = adapter;
        this.mediationListener = mediationListener;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        mediationListener.onAdFailedToLoad(adapter, loadAdError);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is stored on the adapter and its full-screen callback attached before onAdLoaded
        // fires. A listener that shows the ad at once therefore finds it in place, with its events
        // wired to the same listener.
        adapter.mInterstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(
                new InterstitialContentCallback(adapter, mediationListener));
        mediationListener.onAdLoaded(adapter);
    }
}
