package com.google.android.material.datepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's shared inflate helper for list items (kept under the package and name its callers
 * use): inflates layoutId with the inflater of view's context.
 */
public final class c_2 {

    public static View a(View view, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, parent, attachToRoot);
    }
}
