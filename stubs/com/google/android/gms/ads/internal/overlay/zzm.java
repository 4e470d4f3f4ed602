// Stand-in for Google Mobile Ads' internal overlay launcher (the real SDK is not served here): there is no
// overlay to open.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;

public final class zzm {
    public static void zza(Context context, AdOverlayInfoParcel info, boolean fromAdActivity) {
    }
}
