// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): fetched page content.
package com.google.android.gms.internal.ads;

public final class zzbcm {
    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;
    public final int f;
    public final int g;
    public final boolean h;
    public int k;

    public zzbcm(int a, int b, int c, int d, int e, int f, int g, boolean h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    public void zzm() {
    }
}
