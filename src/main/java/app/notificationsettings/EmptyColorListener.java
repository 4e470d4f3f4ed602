package app.notificationsettings;

/**
 * No-op colour callback used where the chooser demands a listener but live picks must have no
 * effect.
 */
public final class EmptyColorListener implements d3.e_2 {
    public static final EmptyColorListener INSTANCE = new EmptyColorListener();

    @Override
    public void a(int color) {
        int ignored = NotificationSettingView.UNSET;
    }
}
