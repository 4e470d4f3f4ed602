// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): the state of an
// extractor media source, with the fields and listeners its runnables read.
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

import java.io.IOException;

public final class t0_2 {
    public boolean H;
    public boolean t;
    public boolean s;
    public boolean B;
    public long y;
    public boolean[] A;
    public boolean[] z;
    public zzaza x;
    public SeekMap r;
    public final SparseArray<zzayu> p = new SparseArray<>();
    public Callback q;
    public ErrorListener g;
    public SourceListener h;
    public Condition l;

    public interface Callback {
        void zze(t0_2 source);

        void zzf(t0_2 source);
    }

    public interface ErrorListener {
        void zzi(IOException error);
    }

    public interface SourceListener {
        void zzg(zzayy timeline, Object manifest);
    }

    public interface SeekMap {
        long zza();

        boolean zzc();
    }

    public interface Condition {
        void zzb();
    }
}
