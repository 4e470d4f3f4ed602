/*
 * Calls the wrapped target's a() whenever a java.util.Timer fires this task, on that timer's
 * background thread.
 */
package mediation.timers;

import java.util.TimerTask;

public final class RetryTimerTask extends TimerTask {
    public com.ironsource.mediationsdk.b.a_2 target;

    public RetryTimerTask(com.ironsource.mediationsdk.b.a_2 target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.a();
    }
}
