// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a holder with one slot.
package com.google.android.gms.internal.ads;

public final class r0_2 {
    public Object c;
}
