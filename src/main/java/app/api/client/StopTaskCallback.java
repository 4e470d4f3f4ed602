/*
 * Registers itself on a LifecycleFragment under the key LifecycleObserverOnStop. On each stop it
 * runs the tasks queued in pendingTasks and then drops them.
 */
package app.api.client;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.util.ArrayList;
import java.util.List;

public final class StopTaskCallback extends LifecycleCallback {

    public List pendingTasks = new ArrayList();

    // Runs every task queued so far once the host stops.
    @Override
    public final void onStop() {
        List pendingTasksReference;
        // Swaps in a new list under the lock and runs the old one outside it. Tasks can therefore
        // be queued while earlier ones run, and each queued task runs once.
        synchronized (this) {
            pendingTasksReference = this.pendingTasks;
            this.pendingTasks = new ArrayList();
        }

        for (Runnable next : (List<Runnable>) pendingTasksReference) {
            next.run();
        }
    }

    public StopTaskCallback(LifecycleFragment fragment) {
        super(fragment);
        mLifecycleFragment.addCallback("LifecycleObserverOnStop", this);
    }
}
