// Stand-in for Google Play services basement's LifecycleDelegate: the object a DeferredLifecycleHelper waits for.
package com.google.android.gms.dynamic;

public interface LifecycleDelegate {
}
