/*
 * Shared no-op color selection listener: onColorSelected only reads UNSET into an unused local, so
 * live picks on the wheel change nothing.
 */
package app.notificationsettings;

import com.flask.colorpicker.OnColorSelectedListener;

public final class EmptyColorListener implements OnColorSelectedListener {
    public static final EmptyColorListener INSTANCE = new EmptyColorListener();

    @Override
    public void onColorSelected(int color) {
        int ignored = NotificationSettingView.UNSET;
    }
}
