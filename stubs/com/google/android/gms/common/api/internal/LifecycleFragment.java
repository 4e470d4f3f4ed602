// Stand-in for Google Play services base's LifecycleFragment: the host that runs LifecycleCallbacks.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.content.Intent;

public interface LifecycleFragment {
    void addCallback(String tag, LifecycleCallback callback);

    Activity getLifecycleActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
