// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): the attestation
// lookup; with no Play services there is nothing to look up.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzfsh {
    public static zzanf zza(Context context, String packageName, String versionCode) {
        return null;
    }
}
