/*
 * Holds the NativeAdView of one slot. The static bind method keeps no reference to the ad or the
 * view.
 */
package com.welrovan.themefree.ads.nativenew;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/** The native ad view of an ad slot: the view inflated for the loaded ad, bound to it. */
public class NativeAdHolder {
    public NativeAdView adView;

    // Hands the ad to its view, which then shows and tracks it.
    public static void bind(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setNativeAd(nativeAd);
    }
}
