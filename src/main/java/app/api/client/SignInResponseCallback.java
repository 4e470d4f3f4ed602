/*
 * Receives a sign-in response and posts it to the handler g of the client's zabi, as a kind 1
 * ConnectionResultTask in message 1. The client is held weakly, so a response that arrives after
 * the client has been collected is dropped.
 */
package app.api.client;

import android.os.Message;

import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabi;
import com.google.android.gms.signin.internal.zac;
import com.google.android.gms.signin.internal.zak;

import java.lang.ref.WeakReference;

public final class SignInResponseCallback extends zac {
    public final WeakReference clientRef;

    public SignInResponseCallback(zaaw client) {
        WeakReference reference = new WeakReference<>(client);
        this.clientRef = reference;
    }

    @Override
    public final void zab(zak response) {
        zaaw connecting = (zaaw) this.clientRef.get();
        if (connecting == null) {
            return;
        }

        zabi clientImpl = connecting.a;
        // The same zaaw fills both the zabf and the zaaw parameter.
        ConnectionResultTask task = new ConnectionResultTask(connecting, connecting, response);
        Message message = clientImpl.g.obtainMessage(1, task);
        clientImpl.g.sendMessage(message);
    }
}
