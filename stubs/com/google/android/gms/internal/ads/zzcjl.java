// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a video surface whose
// events go nowhere.
package com.google.android.gms.internal.ads;

public final class zzcjl {
    public void b(String event, String... params) {
    }
}
