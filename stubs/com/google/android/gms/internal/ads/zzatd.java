// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a media format.
package com.google.android.gms.internal.ads;

public final class zzatd {
    public String zzf;
}
