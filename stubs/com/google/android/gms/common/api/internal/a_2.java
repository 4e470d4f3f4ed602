// Stand-in for Google Play services base's composite client (zaaa) under the R8 name the tree calls: two
// halves connect, and the pair reports once both have answered (DelegatingHolder calls the same class
// CompositeApiClient).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class a_2 {
    public final Lock o = new ReentrantLock();
    public ConnectionResult m;
    public ConnectionResult l;
    public boolean n;
    public final zabz d;
    public final GoogleApiClient.ConnectionCallbacks f;

    public a_2(zabz callbacks, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        this.d = callbacks;
        this.f = connectionCallbacks;
    }

    /** Reports the pair once both halves answered: connected if both did, else the failure. */
    public static void f(a_2 client) {
        if (client.m == null || client.l == null) {
            return;
        }
        if (client.m.isSuccess() && client.l.isSuccess()) {
            client.d.zab(null);
        } else {
            client.d.zaa(client.m.isSuccess() ? client.l : client.m);
        }
    }
}
