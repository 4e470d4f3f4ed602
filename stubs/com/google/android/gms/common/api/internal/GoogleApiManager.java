// Stand-in for Google Play services base's GoogleApiManager: only its handler (R8 name p) is read here.
package com.google.android.gms.common.api.internal;

import android.os.Handler;

public final class GoogleApiManager {
    public final Handler p;

    public GoogleApiManager(Handler handler) {
        this.p = handler;
    }
}
