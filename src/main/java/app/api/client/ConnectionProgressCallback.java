/*
 * Reports a service binding result back to a zaaw that it refers to only weakly. On each report it
 * checks the calling thread and holds the lock on manager.b for the whole update. It passes a
 * failed result to e, together with the Api and flag given at construction. It then calls f when h
 * returns true.
 */
package app.api.client;

import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;

import java.lang.ref.WeakReference;

public final class ConnectionProgressCallback implements BaseGmsClient.ConnectionProgressReportCallbacks {
    /**
     * Weak, so this callback does not keep the zaaw reachable. A cleared reference makes
     * onReportServiceBinding return without doing anything.
     */
    public final WeakReference managerRef;
    public final Api api;
    public final boolean reportEnabled;

    @Override
    public final void onReportServiceBinding(ConnectionResult it) {
        zaaw manager;

        manager = (zaaw) this.managerRef.get();
        if (manager == null) {
            return;
        }

        // Throws IllegalStateException unless the current thread's looper is the looper of
        // manager.a.p.
        Preconditions.checkState(Looper.myLooper() == manager.a.p.getLooper(),
                "onReportServiceBinding must be called on the GoogleApiClient handler thread");

        manager.b.lock();
        try {

            // Nothing happens unless g(0) returns true. A successful result skips e but still
            // reaches the h check.
            boolean bool = manager.g(0);
            if (bool) {

                if (!it.isSuccess()) {
                    manager.e(it, this.api, this.reportEnabled);
                }

                bool = manager.h();
                if (bool) {
                    manager.f();
                }
            }
        } finally {
            // Unlocking in finally releases the lock even if e, h or f throws.
            manager.b.unlock();
        }

    }

    public ConnectionProgressCallback(zaaw manager, Api api, boolean reportEnabled) {
        super();
        this.managerRef = new WeakReference(manager);
        this.api = api;
        this.reportEnabled = reportEnabled;
    }
}
