/*
 * Runs a Service that exposes a Lifecycle by reporting each service callback to the dispatcher
 * before calling the superclass, so observers see lifecycle events in step with the service.
 */
package androidx.lifecycle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceLifecycleOwner extends Service implements LifecycleOwner {
    public final ServiceLifecycleDispatcher lifecycleDispatcher = new ServiceLifecycleDispatcher(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleDispatcher.getLifecycle();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Reports the bind event but returns null, so binding yields no IBinder.
        lifecycleDispatcher.onServicePreSuperOnBind();
        return null;
    }

    @Override
    public void onCreate() {
        lifecycleDispatcher.onServicePreSuperOnCreate();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        ServiceLifecycleDispatcher serviceLifecycleDispatcher = lifecycleDispatcher;
        serviceLifecycleDispatcher.onServicePreSuperOnDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        lifecycleDispatcher.onServicePreSuperOnStart();
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not reported here; the superclass implementation calls onStart, which reports the start
        // event.
        return super.onStartCommand(intent, flags, startId);
    }
}
