// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a future callback.
package com.google.android.gms.internal.ads;

public interface zzgen {
    void zza(Throwable failure);

    void zzb(Object value);
}
