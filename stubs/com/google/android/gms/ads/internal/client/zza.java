// Stand-in for Google Mobile Ads' internal click listener (the real SDK is not served here).
package com.google.android.gms.ads.internal.client;

public interface zza {
    void onAdClicked();
}
