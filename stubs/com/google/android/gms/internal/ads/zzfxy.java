// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): (Guava's MoreObjects).
package com.google.android.gms.internal.ads;

public final class zzfxy {
    public static zzfxx zza(Object self) {
        return new zzfxx(self.getClass().getSimpleName());
    }
}
