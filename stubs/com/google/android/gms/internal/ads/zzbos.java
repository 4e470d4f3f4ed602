// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): an ad-manager view
// listener holder.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;

public final class zzbos {
    public OnAdManagerAdViewLoadedListener c;
}
