/*
 * Shows the policy screen with an OK button and a policy link, each wired to a click dispatcher
 * built from this activity. onClick fades in the policy dialog with its checkbox cleared and
 * records the main layout's size. When the dialog reports a result, it fades out and then runs k_2
 * with this activity.
 */
package com.welrovan.themefree.ui.splash;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.emoji2.text.k_2;

import app.icons.AppPrefs;
import app.ui.toggle.ClickDispatcher;

import base.BaseActivity;

import com.welrovan.themefree.R;


@SuppressLint({"WrongConstant"})
public class ActivityPolicy extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public View mainLayout;
    public ViewPolicy policyDialog;

    // Acts only while the dialog is GONE, so taps while it is showing do not reset the checkbox or
    // restart the fade.
    public void onClick(View view) {
        if (this.policyDialog.getVisibility() == View.GONE) {
            this.policyDialog.checkBox.setChecked(false);
            this.policyDialog.setVisibility(View.VISIBLE);
            this.policyDialog.animate().alpha(1.0f).setDuration(300L).withEndAction(null).start();
            // Width and height of the main layout, with 0 where SplashActivity stores the decor
            // view's top offset.
            AppPrefs.setScreenSizes(this, new int[]{this.mainLayout.getWidth(), this.mainLayout.getHeight(), 0});
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        window.setStatusBarColor(-16777216);
        // Base system UI bits, with one more added from API 23 and another from API 26.
        int i5 = 1792;
        if (Build.VERSION.SDK_INT >= 23) {
            i5 |= 8192;
            if (Build.VERSION.SDK_INT >= 26) {
                i5 |= 16;
            }
        }
        window.getDecorView().setSystemUiVisibility(i5);
        window.setNavigationBarColor(-16777216);
        setContentView(R.layout.activity_policy);
        this.mainLayout = findViewById(R.id.rl_main);
        findViewById(R.id.tv_ok).setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.tv_policy).setOnClickListener(new dialogs.ClickDispatcher(this));
        ViewPolicy viewPolicy = (ViewPolicy) findViewById(R.id.dialog_policy);
        this.policyDialog = viewPolicy;
        // Starting at alpha 0 lets the first onClick fade the dialog in from invisible.
        viewPolicy.setAlpha(0.0f);
        this.policyDialog.setPolicyResult(new ViewPolicy.PolicyResult() {
            @Override
            public void onResult() {
                ActivityPolicy.this.policyDialog.animate().alpha(0.0f).setDuration(300L).withEndAction(new k_2(ActivityPolicy.this)).start();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean z10) {
        super.onWindowFocusChanged(z10);
        // Each time the window regains focus, this fixed value replaces the visibility bits set in
        // onCreate.
        if (z10) {
            getWindow().getDecorView().setSystemUiVisibility(4866);
        }
    }
}
