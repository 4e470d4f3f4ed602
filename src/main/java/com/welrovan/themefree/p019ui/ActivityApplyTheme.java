/*
 * Activity that hands all its work to DeferredRunnable.
 */
package com.welrovan.themefree.p019ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.api.client.DeferredRunnable;
import base.BaseActivity;

/**
 * Entry that opens the theme store: it starts ActivityTheme and closes itself (DeferredRunnable
 * case 12).
 */
public class ActivityApplyTheme extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting to the main looper makes it run only after onCreate has returned.
        new Handler(Looper.getMainLooper()).post(new DeferredRunnable(this));
    }
}
