// Stand-in for Google Play services base's GoogleApiClient implementation (R8 name zabe). There is no Play
// services app to connect to, so the client never connects; connect() only records the wish to be connected.
package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class zabe extends GoogleApiClient {
    public static int B;

    public final Lock d = new ReentrantLock();
    public final Context h;
    public Set r = new HashSet();

    private final Looper looper;
    private boolean wanted;

    public zabe(Context context, Looper looper) {
        this.h = context;
        this.looper = looper;
    }

    /** Resumes a client that should be connected and is not. */
    public static void c(zabe client) {
        client.d.lock();
        try {
            if (client.d()) {
                client.f();
            }
        } finally {
            client.d.unlock();
        }
    }

    /** True when a connection was asked for and is not there. */
    public boolean d() {
        return wanted && !isConnected();
    }

    public void f() {
        connect();
    }

    @Override
    public void connect() {
        wanted = true;
    }

    @Override
    public void disconnect() {
        wanted = false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public Looper getLooper() {
        return looper;
    }
}
