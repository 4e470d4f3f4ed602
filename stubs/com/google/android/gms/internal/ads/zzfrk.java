// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): an adapter with its
// session.
package com.google.android.gms.internal.ads;

public final class zzfrk {
    public Session f;

    public interface Session {
        void zzb();
    }
}
