// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): an overlay opener's
// context.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzbyi {
    public Context a;
}
