/*
 * A TimerTask whose run() calls run() on the d field of the callback passed at construction, each
 * time the Timer fires it.
 */
package app.timer;

import java.util.TimerTask;

public final class LifecycleTimerTask extends TimerTask {
    public com.ironsource.lifecycle.a.a_2 timerCallback;

    public LifecycleTimerTask(com.ironsource.lifecycle.a.a_2 callback) {
        super();
        timerCallback = callback;
    }

    @Override
    public final void run() {
        timerCallback.d.run();
    }
}
