// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a track group of one
// format.
package com.google.android.gms.internal.ads;

public final class zzayz {
    public final zzatd a;

    public zzayz(zzatd format) {
        this.a = format;
    }
}
