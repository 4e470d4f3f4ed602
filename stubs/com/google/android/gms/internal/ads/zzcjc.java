// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a video view listener.
package com.google.android.gms.internal.ads;

public interface zzcjc {
    void zzf();

    void zzb(String what, String extra);
}
