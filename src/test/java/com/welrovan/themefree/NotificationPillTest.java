/*
 * Tests the notification pill without a device. Settings are changed through
 * ActivityNotification's rows, and the screen asks for LauncherAccessibilityService with a command
 * number in "data_id_notification". Robolectric only records that start request, so the helpers
 * take the intent and pass it to the service's onStartCommand by hand. Services are created
 * through tracked controllers and destroyed after each test. Sizes follow the 360dp width at
 * xhdpi, which is 720 pixels.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.themefree.service.MyServiceNotification;
import com.welrovan.themefree.ui.notification.ActivityNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.accessibility.LauncherAccessibilityService;
import app.icons.AppPrefs;
import app.notificationsettings.NotificationSettingView;
import app.theme.AppItemLayout;
import app.ui.toggle.SeekBarView;

/** The notification pill: its settings screen (ActivityNotification) and the overlay LauncherAccessibilityService draws. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class NotificationPillTest {
    /**
     * Static because the helpers that add to it are static. tearDown destroys and empties it, so
     * no service outlives its test.
     */
    private static final java.util.List<ServiceController<?>> services = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        services.clear();
    }

    @Test
    public void enableThePillAndChooseItsColour() throws Exception {
        // With everything granted first, the screen opens without its permission list.
        grantAll();
        ActivityNotification screen = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        NotificationSettingView page = (NotificationSettingView) screen.permissionChecker;
        assertEquals(View.GONE, page.permissionList.getVisibility());

        // Turning the pill on makes the screen request the service with command 9, which
        // startService checks and delivers.
        Phone.tap(row(page, R.string.notification_pill).toggle.switchView);
        assertTrue(AppPrefs.isNotificationEnabled(screen));
        LauncherAccessibilityService service = startService(9);
        // The pill is one of the views the service added through its window manager.
        assertTrue(windowViews(service).contains(service.pill));
        // Sized from the 720-pixel width: 720 / 5 = 144 wide and 720 / 20 = 36 high.
        assertEquals(720 / 5, service.pill.getLayoutParams().width);
        assertEquals(720 / 20, service.pill.getLayoutParams().height);
        assertEquals(Color.parseColor("#50000000"), colour(service.pill));

        row(page, R.string.color).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Child 1 of the picker view holds the swatch rows. The first swatch of the first row is
        // expected to give red.
        ViewGroup swatches = (ViewGroup) Phone.find(dialog.getWindow().getDecorView(), com.flask.colorpicker.ColorPickerView.class).getChildAt(1);
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(0).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the clock 200 ms so the choice can be saved; the result of runUntil is ignored.
        Phone.runUntil(() -> false, 200);
        assertEquals(Color.RED, Phone.prefs().getInt("color_notification", 0));
        // After the change the screen sent command 10. The pill only repaints once the service is
        // handed that command.
        deliver(service, 10);
        assertEquals(Color.RED, colour(service.pill));
    }

    @Test
    public void theAccessibilitySettingsOpenThePillsScreen() throws Exception {
        // The system reads the service's configuration from the manifest as its accessibility manager does
        Context app = Phone.app();
        // GET_META_DATA is requested so that the resolve info carries the service's accessibility
        // configuration.
        ResolveInfo resolved = app.getPackageManager().queryIntentServices(new Intent(AccessibilityService.SERVICE_INTERFACE)
                .setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0);
        // The constructor taking ResolveInfo and Context is not public, so reflection calls it. It
        // reads the configuration the way the system does.
        AccessibilityServiceInfo info = ReflectionHelpers.callConstructor(AccessibilityServiceInfo.class,
                ClassParameter.from(ResolveInfo.class, resolved), ClassParameter.from(Context.class, app));
        assertEquals(LauncherAccessibilityService.class.getName(), info.getResolveInfo().serviceInfo.name);

        // The settings activity named in the configuration must be declared, or resolveActivity
        // returns null.
        Intent open = new Intent(Intent.ACTION_MAIN).setClassName(app, info.getSettingsActivityName());
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));
        Activity screen = Robolectric.buildActivity(Class.forName(info.getSettingsActivityName()).asSubclass(Activity.class), open).setup().get();
        // its switch turns the pill on, not the badges of the Settings tab's row
        java.util.List<String> shown = Phone.texts(screen.getWindow().getDecorView());
        assertTrue(shown.contains(app.getString(R.string.notification_pill)));
        // The pill's switch label is shown and the badge label is not, which tells the two screens
        // apart.
        assertFalse(shown.contains(app.getString(R.string.enable_notification)));
    }

    @Test
    public void withoutAccessibilityTheSwitchStaysOff() throws Exception {
        // No grantAll here, so the permission list shows and the switch does not turn on.
        ActivityNotification screen = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        NotificationSettingView page = (NotificationSettingView) screen.permissionChecker;
        assertEquals(View.VISIBLE, page.permissionList.getVisibility());
        AppItemLayout enable = row(page, R.string.notification_pill);
        Phone.tap(enable.toggle.switchView);
        assertFalse(enable.toggle.switchView.getChecked());
        assertFalse(AppPrefs.isNotificationEnabled(screen));
        assertNull(Shadows.shadowOf(Phone.app()).getNextStartedService());
    }

    @Test
    public void resizedPillIsSavedAndRedrawn() throws Exception {
        grantAll();
        // The pill is preset on, so the service is connected directly and not started by a
        // command.
        AppPrefs.setNotificationEnabled(Phone.app(), true);
        ActivityNotification screen = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        NotificationSettingView page = (NotificationSettingView) screen.permissionChecker;
        LauncherAccessibilityService service = connect();

        row(page, R.string.resize).performClick();
        // Lets the size panel open before its slider is looked up.
        Phone.runUntil(() -> false, 500);
        SeekBarView width = page.preview.findViewById(122);
        Phone.slide(width, 1f);
        int saved = Phone.prefs().getInt("width_notification", 0);
        // The slider is at its end: 720 / 25 + 720 * 45 / 100 = 28 + 324 = 352 pixels are saved.
        assertEquals(720 / 25 + 720 * 45 / 100, saved);
        deliver(service, 10);
        assertEquals(saved, service.pill.getLayoutParams().width);

        // Back closes the size panel first, then the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        Phone.advance(500);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newNotificationPulsesThePillAndVibrates() throws Exception {
        grantAll();
        AppPrefs.setNotificationEnabled(Phone.app(), true);
        ActivityNotification screen = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        NotificationSettingView page = (NotificationSettingView) screen.permissionChecker;
        Phone.tap(row(page, R.string.vibration).toggle.switchView);
        assertTrue(Phone.prefs().getBoolean("vibration_notification", false));
        LauncherAccessibilityService service = connect();
        Vibrator vibrator = (Vibrator) Phone.app().getSystemService(Context.VIBRATOR_SERVICE);

        // The listener is created but never bound. addActiveNotification registers a notification
        // under a key, and the post callback is called by hand.
        MyServiceNotification listener = track(Robolectric.buildService(MyServiceNotification.class).create()).get();
        android.app.Notification notification = new android.app.Notification();
        String key = Shadows.shadowOf(listener).addActiveNotification("com.android.mms", 1, notification);
        listener.onNotificationPosted(listener.getActiveNotifications()[0]);
        Phone.runUntil(() -> false, 100);
        // A new notification gives an 80 ms buzz.
        assertEquals(80, Shadows.shadowOf(vibrator).getMilliseconds());

        // A dismissed notification doesn't buzz.
        Phone.advance(1000);
        // The vibrator shadow is reset so the earlier 80 ms is not read again. The notification is
        // cancelled before onNotificationRemoved, and that removal must not buzz.
        ShadowVibrator.reset();
        android.service.notification.StatusBarNotification gone = listener.getActiveNotifications()[0];
        listener.cancelNotification(key);
        listener.onNotificationRemoved(gone);
        Phone.runUntil(() -> false, 100);
        assertEquals(0, Shadows.shadowOf(vibrator).getMilliseconds());
    }

    /** Camera, notification access, drawing over apps and the launcher's accessibility service, all granted. */
    private static void grantAll() {
        Context app = Phone.app();
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.CAMERA);
        // Each setting holds a package/class component string, the form Android reads from these
        // secure settings.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + MyServiceNotification.class.getName());
        // Drawing over other apps is allowed, so the service can add the pill's window.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                app.getPackageName() + "/" + LauncherAccessibilityService.class.getCanonicalName());
    }

    /** The service the screen asked to start with the command, started and connected by the system. */
    private static LauncherAccessibilityService startService(int command) {
        // Takes the next start request the app made; with none made the intent is null and the
        // next line throws.
        Intent intent = Shadows.shadowOf(Phone.app()).getNextStartedService();
        assertEquals(LauncherAccessibilityService.class.getName(), intent.getComponent().getClassName());
        assertEquals(command, intent.getIntExtra("data_id_notification", -1));
        // The service is connected before the command arrives, as a running accessibility service
        // would be; start id 1 is used for the first command.
        LauncherAccessibilityService service = connect();
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    private static <T extends ServiceController<?>> T track(T service) {
        services.add(service);
        return service;
    }

    private static LauncherAccessibilityService connect() {
        // create() and then onServiceConnected, the two calls the system makes when it binds an
        // enabled accessibility service.
        LauncherAccessibilityService service = track(Robolectric.buildService(LauncherAccessibilityService.class).create()).get();
        service.onServiceConnected();
        return service;
    }

    /** Hands the service the command the screen sent last. */
    private static void deliver(LauncherAccessibilityService service, int command) {
        Intent intent = Shadows.shadowOf(Phone.app()).getNextStartedService();
        assertEquals(command, intent.getIntExtra("data_id_notification", -1));
        // Start id 2 marks this as a later command to a service that is already running.
        service.onStartCommand(intent, 0, 2);
    }

    private static java.util.List<View> windowViews(LauncherAccessibilityService service) {
        // The shadow window manager lists the views added through it, which is where the pill
        // shows up.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    private static int colour(View pill) {
        // Reads the solid colour of the pill's GradientDrawable background; any other drawable
        // type throws ClassCastException.
        return ((GradientDrawable) pill.getBackground()).getColor().getDefaultColor();
    }

    private static AppItemLayout row(NotificationSettingView page, int label) {
        // Each row uses its label's string resource id as its view id, so the label finds the row.
        return page.settingList.findViewById(label);
    }
}
