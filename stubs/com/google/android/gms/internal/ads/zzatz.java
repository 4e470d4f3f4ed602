// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a player control with
// its event listener.
package com.google.android.gms.internal.ads;

public final class zzatz {
    public Listener b;

    public interface Listener {
        void zzh(zzatd format);
    }
}
