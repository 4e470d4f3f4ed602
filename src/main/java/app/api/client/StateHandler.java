/*
 * Handler on the given Looper that handles three kinds of message id. Id 1 runs a queued TaskBase
 * while holding the manager's lock c. Id 2 rethrows a posted RuntimeException on the looper
 * thread. Any other id is logged as a warning.
 */
package app.api.client;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.api.internal.zabi;
import com.google.android.gms.internal.base.zau;

public final class StateHandler extends zau {
    public final zabi manager;

    public StateHandler(zabi manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        int i = msg.what;
        if (i == 1) {
            TaskBase task = (TaskBase) msg.obj;
            this.manager.c.lock();
            try {
                // Only run the task while the manager is still in the state it was queued for
                if (this.manager.m == task.apiClient) {
                    task.execute();
                }
            } finally {
                this.manager.c.unlock();
            }
        } else if (i == 2) {
            // Rethrowing makes the exception surface on the looper thread rather than on the
            // thread that posted it.
            throw ((RuntimeException) msg.obj);
        } else {
            // A capacity of 31 fits the 20-character prefix plus an int of up to 11 characters,
            // such as -2147483648.
            StringBuilder sb = new StringBuilder(31);
            sb.append("Unknown message id: ");
            sb.append(i);
            Log.w("GACStateManager", sb.toString());
        }
    }
}
