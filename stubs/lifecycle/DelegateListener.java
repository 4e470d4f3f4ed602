// Stand-in for a Google Play services basement internal (DeferredLifecycleHelper's queued step) under the name
// the tree gives it: run once the delegate exists.
package lifecycle;

import com.google.android.gms.dynamic.LifecycleDelegate;

public interface DelegateListener {
    void onDelegateReady(LifecycleDelegate delegate);
}
