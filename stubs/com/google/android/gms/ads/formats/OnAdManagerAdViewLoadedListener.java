// Stand-in for Google Mobile Ads' OnAdManagerAdViewLoadedListener (the real SDK is not served here).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public interface OnAdManagerAdViewLoadedListener {
    void onAdManagerAdViewLoaded(AdManagerAdView adView);
}
