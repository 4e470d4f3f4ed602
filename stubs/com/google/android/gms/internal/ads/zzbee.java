// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a controller whose
// static step does nothing.
package com.google.android.gms.internal.ads;

public final class zzbee {
    public static void a(zzbee controller) {
    }
}
