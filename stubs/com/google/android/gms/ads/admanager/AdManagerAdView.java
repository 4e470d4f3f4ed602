// Stand-in for Google Mobile Ads' AdManagerAdView (the real SDK is not served here): an empty frame that
// binds to no ad manager.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.client.zzbu;

public final class AdManagerAdView extends FrameLayout {
    public AdManagerAdView(Context context) {
        super(context);
    }

    /** Binds the view to an ad manager; nothing serves one here, so binding fails. */
    public boolean zzb(zzbu adManager) {
        return false;
    }
}
