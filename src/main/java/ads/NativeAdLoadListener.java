/*
 * Installs each newly loaded native ad in the holder and forwards it to the attached live-data
 * holder, if there is one.
 */
package ads;

import androidx.lifecycle.DelegatingHolder;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdHolder holder;

    public NativeAdLoadListener(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdHolder holder = this.holder;
        NativeAd nativeAdOld = holder.nativeAd;
        // The previous ad is destroyed before it is replaced, so a replaced ad is not left alive
        // and unreachable.
        if (nativeAdOld != null) {
            nativeAdOld.destroy();
        }
        holder.nativeAd = nativeAd;
        DelegatingHolder liveData = holder.adLiveData;
        if (liveData != null) {
            liveData.refreshAdItems(nativeAd);
        }
    }
}
