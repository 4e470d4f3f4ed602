// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a loaded program
// handle.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class zzfub {
    public static zzfub zzb(Context context, String name, Executor executor) {
        return new zzfub();
    }
}
