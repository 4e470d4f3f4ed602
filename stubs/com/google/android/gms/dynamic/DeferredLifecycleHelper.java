// Stand-in for Google Play services basement's DeferredLifecycleHelper: the delegate once created (a), the
// saved state (b), and the steps queued until the delegate exists (c, lifecycle.DelegateListener each).
package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.util.LinkedList;

public abstract class DeferredLifecycleHelper {
    public LifecycleDelegate a;
    public Bundle b;
    public LinkedList c;
}
