// Stand-in for Google Mobile Ads' internal flag registry (the real SDK is not served here): every flag
// reads as its default.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbjb;

public final class zzba {
    private static final Flags FLAGS = new Flags();

    public static Flags zzc() {
        return FLAGS;
    }

    public static final class Flags {
        public Object zzb(zzbjb flag) {
            return flag.zze();
        }
    }
}
