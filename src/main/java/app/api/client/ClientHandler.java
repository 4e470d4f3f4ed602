/*
 * Dispatches messages on the given looper for its zabe owner. Message 1 runs owner.f() under the
 * owner's lock d when owner.d() is true, message 2 calls zabe.c(owner), and any other id is only
 * logged as a warning.
 */
package app.api.client;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.internal.base.zau;

public final class ClientHandler extends zau {
    public final zabe owner;

    public ClientHandler(zabe owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        switch (what) {
            default:
                Log.w("GoogleApiClientImpl", "Unknown message id: " + what);
                break;

            case 2:
                zabe.c(this.owner);
                break;

            case 1:
                zabe apiImpl = this.owner;
                // The unlock sits in finally, so an exception from d() or f() cannot leave the
                // lock held.
                apiImpl.d.lock();
                try {
                    if (apiImpl.d()) {
                        apiImpl.f();
                    }
                } finally {
                    apiImpl.d.unlock();
                }
                break;
        }
    }
}
