/*
 * Keeps the one native ad currently alive and the live-data holder that the ad listeners notify.
 */
package ads;

import androidx.lifecycle.DelegatingHolder;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdHolder {
    public NativeAd nativeAd;
    public DelegatingHolder adLiveData;

    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
