/*
 * Full-screen holder for PreviewHolder that forwards pause and resume to IronSource and ignores
 * the back key. onCreate sets the system UI bits by API level and then installs the holder as the
 * content view.
 */
package com.welrovan.themefree.ui.splash;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import ads.AdManager;

import base.BaseActivity;

import com.ironsource.mediationsdk.IronSource;

import app.preview.PreviewHolder;

import java.util.Objects;

public class ActivityPreview extends BaseActivity {
    @Override
    public void onPause() {
        // IronSource is told to pause before the activity's own pause, and on resume only after
        // super.onResume.
        Objects.requireNonNull(AdManager.getInstance());
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Objects.requireNonNull(AdManager.getInstance());
        IronSource.onResume(this);
    }

    /**
     * Empty on purpose, so back does not leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        // Below API 23 no bits are set, so the visibility value stays 0.
        int i5 = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            i5 = 8192;
            if (Build.VERSION.SDK_INT >= 26) {
                i5 |= 16;
            }
        }
        window.getDecorView().setSystemUiVisibility(i5);
        window.setNavigationBarColor(-1);
        window.setStatusBarColor(-1);
        setContentView(new PreviewHolder(this));
    }
}
