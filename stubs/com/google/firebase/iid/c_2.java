// Stand-in for Firebase IID's MessengerIpcClient connection (firebase-iid, not served here), under the name
// the runners call: its state (c), messengers (d, e), queue (f), pending requests by id (g) and owner (h).
// Nothing binds it to a service here.
package com.google.firebase.iid;

import android.os.Messenger;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Queue;

import ipc.IpcRequest;
import ipc.MessengerPair;
import messaging.IpcException;

public final class c_2 {
    public int c;
    public Messenger d;
    public MessengerPair e;
    public final Queue<IpcRequest> f = new ArrayDeque<>();
    public final SparseArray<IpcRequest> g = new SparseArray<>();
    public final MessengerIpcClient h;

    public c_2(MessengerIpcClient owner) {
        this.h = owner;
    }

    /** Fails the connection: every queued and pending request fails with the code and message. */
    public synchronized void a(int code, String message) {
        c = 4;
        for (IpcRequest request : f) {
            request.fail(new IpcException(code, message));
        }
        f.clear();
        for (int i = 0; i < g.size(); i++) {
            g.valueAt(i).fail(new IpcException(code, message));
        }
        g.clear();
    }

    /** Lets go of the connection once nothing is queued or pending. */
    public synchronized void c() {
        if (c == 2 && f.isEmpty() && g.size() == 0) {
            c = 3;
        }
    }
}
