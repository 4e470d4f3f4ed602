/*
 * Relays each banner ad event from the ads SDK's AdListener to a MediationBannerListener, passing
 * the stored adapter as the event's source. Load, failure, open, click and close map one to one
 * onto the listener's methods. App events arriving through AppEventListener go to the listener's
 * zzd method with name and info unchanged. Both fields are set once in the constructor, so every
 * event from this forwarder names the same adapter.
 */
package ads.mediation.listeners;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class BannerListenerForwarder extends AdListener
        implements AppEventListener, zza {

    @VisibleForTesting
    public final AbstractAdViewAdapter adapter;

    @VisibleForTesting
    public final MediationBannerListener mediationListener;

    /**
     * Neither argument is checked, so a null listener surfaces as a NullPointerException on the
     * first forwarded event.
     */
    public BannerListenerForwarder(
            AbstractAdViewAdapter adapter, MediationBannerListener mediationListener) {
        this.adapter = adapter;
        this.mediationListener = mediationListener;
    }

    @Override
    public void onAdLoaded() {
        mediationListener.onAdLoaded(adapter);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        mediationListener.onAdFailedToLoad(adapter, loadAdError);
    }

    @Override
    public void onAdOpened() {
        mediationListener.onAdOpened(adapter);
    }

    @Override
    public void onAdClicked() {
        mediationListener.onAdClicked(adapter);
    }

    @Override
    public void onAdClosed() {
        mediationListener.onAdClosed(adapter);
    }

    @Override
    public void onAppEvent(String name, String info) {
        mediationListener.zzd(adapter, name, info);
    }
}
