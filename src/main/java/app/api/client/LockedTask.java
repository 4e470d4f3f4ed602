/*
 * Runs the subclass's execute() while holding the client's lock b, and skips it if the thread was
 * interrupted. A RuntimeException from execute() is posted as message 2 to the handler g of
 * client.a. The lock is released in finally on every path.
 */
package app.api.client;

import android.os.Message;

import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabi;

public abstract class LockedTask implements Runnable {
    public final zaaw client;

    public LockedTask(zaaw client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.b.lock();
        try {
            // Thread.interrupted() also clears the interrupt flag.
            boolean flag = Thread.interrupted();
            if (flag) return;

            execute();
        } catch (RuntimeException runtimeException) {
            zabi clientImpl = this.client.a;
            Message message = clientImpl.g.obtainMessage(2, runtimeException);
            clientImpl.g.sendMessage(message);
            return;

        } finally {
            this.client.b.unlock();
        }
    }

    public abstract void execute();
}
