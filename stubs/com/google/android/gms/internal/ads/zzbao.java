// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): MIME type tests.
package com.google.android.gms.internal.ads;

public final class zzbao {
    public static boolean zza(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }

    public static boolean zzb(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
