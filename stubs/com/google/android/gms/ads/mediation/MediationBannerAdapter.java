// Stand-in for Google Mobile Ads' MediationBannerAdapter (the real SDK is not served here).
package com.google.android.gms.ads.mediation;

/**
 * Declares no methods, unlike the Google Mobile Ads interface, which requests and returns a banner
 * view.
 */
public interface MediationBannerAdapter {
}
