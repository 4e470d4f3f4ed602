/*
 * When an ad request fails, destroys and clears any ad the holder still keeps, then, if a
 * live-data holder is attached, passes null to its refreshAdItems.
 */
package ads;

import androidx.lifecycle.DelegatingHolder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdFailedListener extends AdListener {
    public final NativeAdHolder holder;

    public AdFailedListener(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        holder.destroyAd();
        DelegatingHolder liveData = holder.adLiveData;
        if (liveData != null) {
            liveData.refreshAdItems(null);
        }
    }
}
