// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a video renderer with
// its event listener.
package com.google.android.gms.internal.ads;

import android.view.Surface;

public final class zzbbr {
    public Listener b;

    public interface Listener {
        void zzn(zzatd format);

        void zzm(Surface surface);
    }
}
