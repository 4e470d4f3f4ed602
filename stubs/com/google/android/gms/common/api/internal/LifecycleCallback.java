// Stand-in for Google Play services base's LifecycleCallback: follows its host fragment's lifecycle. The
// tree reads mLifecycleFragment from outside the class, so it is public here.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.os.Bundle;

public class LifecycleCallback {
    public final LifecycleFragment mLifecycleFragment;

    protected LifecycleCallback(LifecycleFragment fragment) {
        this.mLifecycleFragment = fragment;
    }

    public Activity getActivity() {
        return mLifecycleFragment.getLifecycleActivity();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
