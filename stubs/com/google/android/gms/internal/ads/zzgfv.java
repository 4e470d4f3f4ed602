// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): (Guava's
// InternalFutureFailureAccess helper).
package com.google.android.gms.internal.ads;

public final class zzgfv {
    public static Throwable zza(zzgfu future) {
        return future.zzl();
    }
}
