/*
 * Settings screen with one switch. The switch shows the inverse of AppPrefs.isNavigationBarShown,
 * stores the inverse back on each change and then broadcasts a settings-change intent.
 */
package com.welrovan.themefree.p019ui.main.meme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.icons.AppPrefs;
import app.theme.AppItemLayout;
import app.theme.BaseSettingsView;
import app.ui.activity.ImmersiveActivity;

import com.welrovan.themefree.R;

/**
 * One switch that hides the navigation bar space on the home screen; the home screen lays itself
 * out again on the broadcast (id 7).
 */
public class HideNavigationActivity extends ImmersiveActivity implements AppItemLayout.StatusListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSettingsView page = new BaseSettingsView(this) {
            @Override
            public void onActionClick(View view) {
                onBackPressed();
            }
        };
        page.showBackButton();
        page.setTitle(R.string.hide_navigation);
        AppItemLayout row = new AppItemLayout(this);
        row.label.setText(R.string.hide_navigation);
        // The switch means "hidden" while the preference means "shown", so the value is negated
        // here and again when it is saved.
        row.addToggle(this, !AppPrefs.isNavigationBarShown(this));
        // Full width and 14% of the screen width tall, e.g. 151 px on a 1080 px screen.
        page.contentLayout.addView(row, -1, getResources().getDisplayMetrics().widthPixels * 14 / 100);
        setContentView(page);
    }

    @Override
    public void onStatusChanged(AppItemLayout layout, boolean isOn) {
        AppPrefs.setNavigationBarShown(this, !isOn);
        Intent intent = new Intent("com.welrovan.themefree.setting_change");
        // The number under "data_id_notification" tells receivers which setting changed.
        intent.putExtra("data_id_notification", 7);
        sendBroadcast(intent);
    }
}
