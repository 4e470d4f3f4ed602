// Stand-in for Google Mobile Ads' MediationInterstitialAdapter (the real SDK is not served here).
package com.google.android.gms.ads.mediation;

/**
 * Declares no methods, unlike the Google Mobile Ads interface, which requests and shows an
 * interstitial.
 */
public interface MediationInterstitialAdapter {
}
