/*
 * Settings screen built in code: a BaseSettingsView page with one AppItemLayout row whose switch
 * reads and writes the boolean "double_click". This activity is the switch's listener.
 */
package com.welrovan.themefree.p019ui.main.meme;

import android.os.Bundle;
import android.view.View;

import app.theme.AppItemLayout;
import app.theme.BaseSettingsView;
import app.ui.activity.ImmersiveActivity;

import com.welrovan.themefree.R;

/**
 * One switch for the home screen's double tap (the "double_click" preference).
 */
public class DoubleTapActivity extends ImmersiveActivity implements AppItemLayout.StatusListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSettingsView page = new BaseSettingsView(this) {
            @Override
            public void onActionClick(View view) {
                // The page's action button acts as back and closes the screen.
                onBackPressed();
            }
        };
        page.showBackButton();
        page.setTitle(R.string.double_tap);
        AppItemLayout row = new AppItemLayout(this);
        row.label.setText(R.string.double_tap);
        // The switch starts from the stored value, which is false when it was never set.
        row.addToggle(this, getSharedPreferences("sharedpreferences", MODE_PRIVATE).getBoolean("double_click", false));
        // Width -1 is MATCH_PARENT; the height is 14% of the screen width, e.g. 151 px on a 1080
        // px screen.
        page.contentLayout.addView(row, -1, getResources().getDisplayMetrics().widthPixels * 14 / 100);
        setContentView(page);
    }

    @Override
    public void onStatusChanged(AppItemLayout layout, boolean isOn) {
        getSharedPreferences("sharedpreferences", MODE_PRIVATE).edit().putBoolean("double_click", isOn).apply();
    }
}
