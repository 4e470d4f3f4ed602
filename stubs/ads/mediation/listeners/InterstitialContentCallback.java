// Stand-in for the AdMob mediation adapter's full-screen callback (Google Mobile Ads, not served here): it
// reports the interstitial's show and dismiss to the mediation listener, naming the adapter.
package ads.mediation.listeners;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class InterstitialContentCallback extends FullScreenContentCallback {
    public final AbstractAdViewAdapter adapter;
    public final MediationInterstitialListener mediationListener;

    public InterstitialContentCallback(AbstractAdViewAdapter adapter, MediationInterstitialListener mediationListener) {
        this.adapter = adapter;
        this.mediationListener = mediationListener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        mediationListener.onAdClosed(adapter);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        mediationListener.onAdOpened(adapter);
    }
}
