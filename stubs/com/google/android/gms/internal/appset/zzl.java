// Stand-in for Google Play services appset's app-set-id cache (R8 name zzl). Without Play services no app set
// id is fetched, so none is stored: no expiry time (-1) and nothing to clear.
package com.google.android.gms.internal.appset;

import android.content.Context;

public final class zzl {
    public final Context a;

    public zzl(Context context) {
        this.a = context;
    }

    /** The stored id's expiry time, or -1 when none is stored. */
    public long zza() {
        return -1L;
    }

    /** Clears the stored id. */
    public static void zze(Context context) {
    }
}
