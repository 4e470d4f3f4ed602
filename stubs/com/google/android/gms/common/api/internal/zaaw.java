// Stand-in for Google Play services base's connecting state (R8 name zaaw). Without Play services no client
// binds, so this only keeps the bookkeeping the tree's connection steps read and write: the step, the
// clients still to report, the first failure, and the sign-in results.
package com.google.android.gms.common.api.internal;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.concurrent.locks.Lock;

public final class zaaw implements zabf {
    public final zabi a;
    public final Lock b;
    public final Context c;
    public final GoogleApiAvailabilityLight d;
    public com.google.android.gms.signin.zae k;
    public boolean l;
    public boolean n;
    public IAccountAccessor o;
    public boolean p;
    public boolean q;
    public final ClientSettings r;

    private int step;
    private int remaining;
    private ConnectionResult failure;

    public zaaw(zabi manager, ClientSettings settings, GoogleApiAvailabilityLight availability, Context context, Lock lock, int clientCount) {
        this.a = manager;
        this.r = settings;
        this.d = availability;
        this.c = context;
        this.b = lock;
        this.remaining = clientCount;
    }

    /** Goes on without the optional sign-in. */
    public void a() {
        n = false;
        o = null;
    }

    /** Fails the whole connection. */
    public void d(ConnectionResult result) {
        failure = result;
        step = -1;
        a.q.zaa(result);
    }

    /** Records a client's failed binding; the first failure is the one reported. */
    public void e(ConnectionResult result, Api api, boolean reportEnabled) {
        if (failure == null) {
            failure = result;
        }
    }

    /** Once every client has reported, fails with the first failure or reports the connection. */
    public void f() {
        if (remaining > 0 || step != 0) {
            return;
        }
        if (failure != null) {
            d(failure);
            return;
        }
        step = 1;
        a.q.zab(null);
    }

    public boolean g(int expectedStep) {
        return step == expectedStep;
    }

    /** One more client has reported; true once none is left. */
    public boolean h() {
        remaining--;
        return remaining <= 0;
    }
}
