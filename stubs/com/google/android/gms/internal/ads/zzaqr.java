// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a UI-thread step that
// does nothing.
package com.google.android.gms.internal.ads;

public final class zzaqr {
    public void d() {
    }
}
