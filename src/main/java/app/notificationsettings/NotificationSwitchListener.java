/*
 * Handles the enable toggle. Without accessibility access, the switch is forced back off and any
 * stored enabled flag is cleared. With access, the new state is saved and the activity starts the
 * service from createIntent(9).
 */
package app.notificationsettings;

import app.icons.AppPrefs;

import app.theme.AppItemLayout;

public final class NotificationSwitchListener implements AppItemLayout.StatusListener {
    public final NotificationSettingView owner;

    public NotificationSwitchListener(NotificationSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(AppItemLayout item, boolean checked) {
        if (!owner.accessibilityEnabled) {
            item.setStatus(false);
            if (AppPrefs.isNotificationEnabled(owner.getContext())) {
                AppPrefs.setNotificationEnabled(owner.getContext(), false);
            }
        } else {
            AppPrefs.setNotificationEnabled(owner.getContext(), checked);
            owner.activity.startService(owner.createIntent(9));
        }

    }
}
