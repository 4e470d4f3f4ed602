// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a sample queue with no
// format yet.
package com.google.android.gms.internal.ads;

public class zzayu {
    public zzatd zzh() {
        return null;
    }

    public void zzi() {
    }
}
