/*
 * Tests notification count badges on home icons and folders. setUp enables a MyServiceNotification
 * listener built by Robolectric through the secure setting and connects it by hand. post and
 * remove change the shadow service's active notifications and call its callbacks directly, as the
 * system would. The counts show up on FolderIconView countView badges some time later, so every
 * check polls with Phone.waitFor. Per the assertions, an app shows its largest notification
 * number, capped at 99, or else the number of its notifications, and a folder shows the sum over
 * its apps.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.welrovan.themefree.service.MyServiceNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import app.folder.AppIconView;
import app.folder.FolderIconView;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;

/** Notification counts on the home screen's icons and folders (MyServiceNotification → HomeActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class BadgeTest {
    private static final String MESSAGES = "com.android.mms";
    private static final String GMAIL = "com.google.android.gm";
    private static final String YOUTUBE = "com.google.android.youtube";
    @Rule
    public final TestRule phone = Phone.withApps();
    private ServiceController<MyServiceNotification> listener;
    private MyServiceNotification service;
    private HomeUser home;

    @Before
    public void setUp() {
        // Lists this app's listener component in enabled_notification_listeners so the service
        // counts as an enabled listener.
        Settings.Secure.putString(Phone.app().getContentResolver(), "enabled_notification_listeners",
                Phone.app().getPackageName() + "/" + MyServiceNotification.class.getName());
        listener = Robolectric.buildService(MyServiceNotification.class).create();
        service = listener.get();
        // Robolectric does not connect the listener, so onListenerConnected is called by hand
        // before any notification is posted.
        service.onListenerConnected();
    }

    @After
    public void tearDown() {
        // The service is destroyed after every test. The home screen is closed only when the test
        // created one.
        listener.destroy();
        if (home != null) {
            home.close();
        }
    }

    @Test
    public void notificationsShowAsBadgesOnIconsAndFolders() throws Exception {
        home = new HomeUser();
        FolderIconView messages = icon(MESSAGES);
        FolderIconView google = folderOf(GMAIL);
        // With no notifications the badge is GONE.
        assertEquals(View.GONE, messages.countView.getVisibility());

        String first = post(MESSAGES, 1, 0);
        post(MESSAGES, 2, 0);
        // Two notifications with no number give a badge of 2.
        assertTrue(Phone.waitFor(() -> "2".equals(badge(messages)), 10000));
        String mail = post(GMAIL, 3, 4);
        post(YOUTUBE, 4, 0);
        // Gmail's notification carries number 4 and YouTube's carries none, which counts as 1. The
        // Google folder therefore shows 4 + 1 = 5.
        assertTrue(Phone.waitFor(() -> "5".equals(badge(google)), 10000));

        remove(first);
        remove(mail);
        // One Messages notification is left, and in the folder only YouTube's, so both badges read
        // 1.
        assertTrue(Phone.waitFor(() -> "1".equals(badge(messages)) && "1".equals(badge(google)), 10000));
        for (StatusBarNotification left : service.getActiveNotifications()) {
            remove(left.getKey());
        }
        // Once every active notification is removed, both badges count as hidden, and badge
        // returns null for each.
        assertTrue(Phone.waitFor(() -> badge(messages) == null && badge(google) == null, 10000));
    }

    @Test
    public void numberedNotificationsShowTheLargestNumberUpTo99() throws Exception {
        home = new HomeUser();
        FolderIconView messages = icon(MESSAGES);
        post(MESSAGES, 1, 3);
        post(MESSAGES, 2, 5);
        // Numbers 3 and 5 give a badge of 5, the larger number rather than the sum.
        assertTrue(Phone.waitFor(() -> "5".equals(badge(messages)), 10000));
        post(MESSAGES, 3, 150);
        // A number of 150 is capped, so the badge reads 99.
        assertTrue(Phone.waitFor(() -> "99".equals(badge(messages)), 10000));
    }

    @Test
    public void homeStartedLaterAsksForTheCounts() throws Exception {
        // These notifications are posted before any home screen exists, so the counts must be
        // fetched when HomeUser starts.
        post(MESSAGES, 1, 0);
        post(GMAIL, 2, 0);
        post(GMAIL, 3, 0);
        home = new HomeUser();
        FolderIconView messages = icon(MESSAGES);
        FolderIconView google = folderOf(GMAIL);
        // Two plain Gmail notifications give the Google folder a badge of 2.
        assertTrue(Phone.waitFor(() -> "1".equals(badge(messages)) && "2".equals(badge(google)), 10000));
    }

    /** The system hands the service a new notification of the app; returns its key. */
    private String post(String pkg, int id, int number) {
        Notification notification = new Notification();
        notification.number = number;
        // The shadow returns the new key; the matching active StatusBarNotification is then passed
        // to onNotificationPosted.
        String key = Shadows.shadowOf(service).addActiveNotification(pkg, id, notification);
        service.onNotificationPosted(active(key));
        return key;
    }

    /** The user dismisses the notification. */
    private void remove(String key) {
        // The notification is looked up before it is cancelled, because once cancelled it is no
        // longer active and active() would throw.
        StatusBarNotification notification = active(key);
        service.cancelNotification(key);
        service.onNotificationRemoved(notification);
    }

    private StatusBarNotification active(String key) {
        // Matches on the exact key and throws when no active notification has that key.
        for (StatusBarNotification notification : service.getActiveNotifications()) {
            if (notification.getKey().equals(key)) {
                return notification;
            }
        }
        throw new AssertionError("no notification " + key);
    }

    /** The count the icon shows, or null when it shows none. */
    private static String badge(FolderIconView icon) {
        // A badge counts as shown only when it is VISIBLE and its horizontal scale is above zero,
        // so a badge scaled to nothing reads as null.
        return icon.countView.getVisibility() == View.VISIBLE && icon.countView.getScaleX() > 0 ? icon.countView.getText().toString() : null;
    }

    private FolderIconView icon(String pkg) {
        AppIconView icon = home.icon(pkg);
        if (icon == null) {
            throw new AssertionError("no icon of " + pkg);
        }
        // Fails with the package name when no icon exists; otherwise the icon is cast to
        // FolderIconView so its countView can be read.
        return (FolderIconView) icon;
    }

    /**
     * Returns the first folder icon that holds the package, scanning every icon in order.
     */
    private FolderIconView folderOf(String pkg) {
        for (AppIconView icon : home.icons()) {
            if (icon.getApps() instanceof FolderInfo) {
                for (AppInfo2 app : ((FolderInfo) icon.getApps()).apps) {
                    if (app.packageName.equals(pkg)) {
                        return (FolderIconView) icon;
                    }
                }
            }
        }
        throw new AssertionError("no folder holds " + pkg);
    }
}
