// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a session whose
// static step does nothing.
package com.google.android.gms.internal.ads;

public final class l1_2 {
    public static void a(l1_2 session) {
    }
}
