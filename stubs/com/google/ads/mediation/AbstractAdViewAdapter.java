// Stand-in for Google Mobile Ads' AbstractAdViewAdapter (the AdMob mediation adapter; the real SDK is not
// served here): holds the loaded interstitial.
package com.google.ads.mediation;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public abstract class AbstractAdViewAdapter implements MediationBannerAdapter, MediationInterstitialAdapter {
    public InterstitialAd mInterstitialAd;
}
