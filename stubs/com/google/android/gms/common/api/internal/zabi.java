// Stand-in for Google Play services base's GoogleApiClient state manager (R8 name zabi): its client, lock,
// handler, connected clients by key, callbacks and current state.
package com.google.android.gms.common.api.internal;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.locks.Lock;

public final class zabi {
    public final zabe p;
    public final Lock c;
    public final Handler g;
    public final Map i;
    public final zabz q;
    public volatile zabf m;

    public zabi(zabe client, Lock lock, Handler handler, Map clients, zabz callbacks) {
        this.p = client;
        this.c = lock;
        this.g = handler;
        this.i = clients;
        this.q = callbacks;
    }
}
