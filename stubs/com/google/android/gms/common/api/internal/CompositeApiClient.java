// Stand-in for Google Play services base's composite client (zaaa) under the name the tree's
// DelegatingHolder gives it: two halves connect, and the pair reports once both have answered.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class CompositeApiClient {
    public final Lock lock = new ReentrantLock();
    public Bundle connectionHint;
    public ConnectionResult result;
    public ConnectionResult otherResult;
    public boolean suspended;
    public final ConnectionListener listener;
    public final GoogleApiClient.ConnectionCallbacks callbacks;

    public CompositeApiClient(ConnectionListener listener, GoogleApiClient.ConnectionCallbacks callbacks) {
        this.listener = listener;
        this.callbacks = callbacks;
    }

    /** Reports the pair once both halves answered: connected if both did, else the failure. */
    public static void checkConnection(CompositeApiClient client) {
        if (client.result == null || client.otherResult == null) {
            return;
        }
        if (client.result.isSuccess() && client.otherResult.isSuccess()) {
            client.listener.onConnected(client.connectionHint);
        } else {
            client.listener.onConnectionFailed(client.result.isSuccess() ? client.otherResult : client.result);
        }
    }
}
