// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a future that can
// tell its failure without blocking.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Future;

public abstract class zzgfu<V> implements Future<V> {
    protected Throwable zzl() {
        return null;
    }
}
