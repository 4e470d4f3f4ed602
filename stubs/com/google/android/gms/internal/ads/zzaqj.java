// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): the signal bridge's
// state; its key and class loader are empty.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class zzaqj {
    public Context zza;
    public boolean zzc;
    public boolean h;
    public AdvertisingIdClient e;
    public zzanf i;
    public ExecutorService a;
    public Future j;

    public byte[] zzu() {
        return new byte[0];
    }

    public ClassLoader zzi() {
        return zzaqj.class.getClassLoader();
    }
}
