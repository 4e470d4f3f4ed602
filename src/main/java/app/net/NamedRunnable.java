/*
 * Runnable that renames the running thread to a name formatted once in its constructor while
 * execute runs. It then restores the previous name in a finally block, even when execute throws.
 */
package app.net;

import okhttp3.internal.Util;

public abstract class NamedRunnable implements Runnable {
    public final String threadName;

    public NamedRunnable(String format, Object... args) {
        this.threadName = Util.format(format, args);
    }

    public abstract void execute();

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(this.threadName);

        try {
            this.execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }

    }
}
