// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): ad logging.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzcho {
    private static final String TAG = "Ads";

    public static void zze(String message) {
        Log.d(TAG, message);
    }

    public static void zzh(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void zzj(String message) {
        Log.w(TAG, message);
    }
}
