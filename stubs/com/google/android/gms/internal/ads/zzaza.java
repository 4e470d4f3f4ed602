// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): an array of track
// groups.
package com.google.android.gms.internal.ads;

public final class zzaza {
    public final zzayz[] a;

    public zzaza(zzayz[] groups) {
        this.a = groups;
    }
}
