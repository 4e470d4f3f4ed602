// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a screen whose step
// does nothing.
package com.google.android.gms.internal.ads;

public final class zzwt {
    public void zzK() {
    }
}
