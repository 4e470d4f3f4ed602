// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a network response.
package com.google.android.gms.internal.ads;

public final class zzakk {
    public Object zza;
    public Exception zzc;
    public boolean zzd;

    /** Whether the response carries a result rather than an error. */
    public boolean zzc() {
        return zzc == null;
    }
}
