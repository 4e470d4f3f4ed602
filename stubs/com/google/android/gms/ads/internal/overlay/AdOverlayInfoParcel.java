// Stand-in for Google Mobile Ads' AdOverlayInfoParcel (the real SDK is not served here).
package com.google.android.gms.ads.internal.overlay;

public final class AdOverlayInfoParcel {
}
