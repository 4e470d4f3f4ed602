// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a signal collector
// whose collection step does nothing.
package com.google.android.gms.internal.ads;

public final class zzapc {
    public final Object o = new Object();
    public boolean p;
    public Reporter h;

    public static void a(zzapc collector) {
    }

    public interface Reporter {
        void zzc(int code, long time, Exception error);
    }
}
