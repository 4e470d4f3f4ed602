// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): the content-fetch
// task's settings, store and view walk (which counts nothing).
package com.google.android.gms.internal.ads;

import android.view.View;

import stats.ViewCounts;

public final class zzbcw {
    public int h;
    public int i;
    public int j;
    public int k;
    public int l;
    public int m;
    public int n;
    public boolean q;
    public String o;
    public Store f;

    public ViewCounts a(View view, zzbcm content) {
        return new ViewCounts(0, 0);
    }

    public interface Store {
        boolean zzd(zzbcm content);

        void zzb(zzbcm content);
    }
}
