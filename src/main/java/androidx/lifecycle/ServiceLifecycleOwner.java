package androidx.lifecycle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lifecycle events are routed through the dispatcher so observers of this service get the same
 * events an activity owner would.
 */
public class ServiceLifecycleOwner extends Service implements LifecycleOwner {
    public final ServiceLifecycleDispatcher lifecycleDispatcher = new ServiceLifecycleDispatcher(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleDispatcher.mRegistry;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding posts ON_START just like a start request. No binder is ever returned.
        lifecycleDispatcher.postDispatchRunnable(Lifecycle.Event.ON_START);
        return null;
    }

    @Override
    public void onCreate() {
        // ON_CREATE is posted before super.onCreate, so it is queued ahead of anything the
        // superclass triggers.
        lifecycleDispatcher.postDispatchRunnable(Lifecycle.Event.ON_CREATE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        ServiceLifecycleDispatcher serviceLifecycleDispatcher = lifecycleDispatcher;
        // ON_STOP is posted before ON_DESTROY so observers pass through the stopped state first.
        serviceLifecycleDispatcher.postDispatchRunnable(Lifecycle.Event.ON_STOP);
        serviceLifecycleDispatcher.postDispatchRunnable(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        lifecycleDispatcher.postDispatchRunnable(Lifecycle.Event.ON_START);
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
