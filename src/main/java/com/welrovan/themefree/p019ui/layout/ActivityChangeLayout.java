/*
 * Activity that shows a LayoutSettingsDialog as its whole screen and, on pause, writes the
 * dialog's icon and label sizes to AppPrefs.
 */
package com.welrovan.themefree.p019ui.layout;

import android.os.Bundle;

import app.icons.AppPrefs;
import app.settings.display.LayoutSettingsDialog;
import app.settings.display.SettingsHost;
import app.ui.activity.ImmersiveActivity;

/**
 * Home display settings (icon and label size, label colour, light or dark theme). The sizes chosen
 * on the seek bars are saved and sent to the home screen when the screen is left.
 */
public class ActivityChangeLayout extends ImmersiveActivity implements SettingsHost {
    public LayoutSettingsDialog settingsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsView = new LayoutSettingsDialog(this);
        settingsView.host = this;
        setContentView(settingsView);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (settingsView == null) {
            return;
        }
        // Only a size that differs from the saved one is written and sent, so leaving without
        // changes sends nothing.
        if (settingsView.iconSize != AppPrefs.getIconSize(this)) {
            AppPrefs.setIconSize(this, settingsView.iconSize);
            settingsView.sendShowAppValue(settingsView.iconSize);
        }
        if (settingsView.textSize != AppPrefs.getLabelSize(this)) {
            AppPrefs.setLabelSize(this, settingsView.textSize);
            // Each change is sent on its own; when both sizes changed, the icon size goes first
            // and the label size second.
            settingsView.sendShowAppValue(settingsView.textSize);
        }
    }
}
