/*
 * Stores the vibration toggle under "vibration_notification", which NotificationSettingView reads
 * when it is built. Without accessibility access the change is not saved, and this listener does
 * not reset the switch.
 */
package app.notificationsettings;

import android.content.SharedPreferences;

import app.theme.AppItemLayout;

public final class VibrationSwitchListener implements AppItemLayout.StatusListener {
    public final NotificationSettingView owner;

    public VibrationSwitchListener(NotificationSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(AppItemLayout item, boolean checked) {
        if (owner.accessibilityEnabled) {
            SharedPreferences prefs = owner.getContext().getSharedPreferences("sharedpreferences", 0);
            prefs.edit().putBoolean("vibration_notification", checked).apply();
        }

    }
}
