// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a foreground listener.
package com.google.android.gms.internal.ads;

public interface zzbcq {
    void zza(boolean foreground);
}
