// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): an ad event listener.
package com.google.android.gms.internal.ads;

public interface zzdhd {
    void zza();
}
