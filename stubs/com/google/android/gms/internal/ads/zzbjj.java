// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): the flags the runners
// read, all at their defaults (off).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzbjj {
    public static final zzbjb zzT = new zzbjb("");
    public static final zzbjb zzbF = new zzbjb(Boolean.FALSE);
    public static final zzbjb zzce = new zzbjb(Boolean.FALSE);

    public static void zzc(Context context) {
    }
}
