/*
 * Shared no-op dialog button listener: onClick only reads NotificationSettingView.UNSET into an
 * unused local and changes nothing else.
 */
package app.notificationsettings;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int ignored = NotificationSettingView.UNSET;
    }
}
