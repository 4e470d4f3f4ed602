// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a single-period
// timeline.
package com.google.android.gms.internal.ads;

public final class zzayy {
    public final long a;
    public final boolean b;

    public zzayy(long durationUs, boolean seekable) {
        this.a = durationUs;
        this.b = seekable;
    }
}
