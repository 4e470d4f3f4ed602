// Stand-in for Google Mobile Ads' internal ad-manager handle (the real SDK is not served here).
package com.google.android.gms.ads.internal.client;

public interface zzbu {
}
