/*
 * Checks the legacy install and uninstall shortcut broadcasts against the receivers the home
 * screen registers. Each test gets a fresh HomeUser in setUp that tearDown closes, so tests share
 * no home-screen state. send wraps the shortcut intent in the broadcast, checks that the matching
 * receiver is registered for the action, calls onReceive, then lets background work and animations
 * run. icons and inFolders scan home.icons() by package: one counts icons placed directly, the
 * other apps held in folders.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import app.folder.AppIconView;
import app.launcher.layout.LauncherGrid;
import launcher.item.AppInfo2;

/** Shortcuts other apps put on the home screen or take off it with the legacy launcher broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ShortcutTest {
    /**
     * The first test expects exactly one icon for this package at start, so it must be among the
     * apps Phone.withApps installs and places.
     */
    private static final String CHROME = "com.android.chrome";
    @Rule
    public final TestRule phone = Phone.withApps();
    private HomeUser home;

    @Before
    public void setUp() throws Exception {
        home = new HomeUser();
    }

    @After
    public void tearDown() {
        home.close();
    }

    @Test
    public void appsRemoveAndAddTheirShortcuts() throws Exception {
        assertEquals(1, icons(CHROME).size());
        send("com.android.launcher.action.UNINSTALL_SHORTCUT", new ComponentName(CHROME, CHROME + ".MainActivity"));
        assertEquals(0, icons(CHROME).size());

        send("com.android.launcher.action.INSTALL_SHORTCUT", new ComponentName(CHROME, CHROME + ".MainActivity"));
        List<AppIconView> chrome = icons(CHROME);
        assertEquals(1, chrome.size());
        // The reinstalled icon sits directly on a LauncherGrid page, not inside a folder.
        assertTrue(chrome.get(0).getParent() instanceof LauncherGrid);

        // The layout was saved: a restarted home screen has the icon where the shortcut put it.
        LauncherGrid page = (LauncherGrid) chrome.get(0).getParent();
        // The page index is taken before closing so it can be compared with the restarted home
        // screen's pages.
        int index = home.home.pages.indexOf(page);
        home.close();
        home = new HomeUser();
        chrome = icons(CHROME);
        assertEquals(1, chrome.size());
        assertEquals(index, home.home.pages.indexOf((LauncherGrid) chrome.get(0).getParent()));
    }

    @Test
    public void shortcutOfAnAppOnTheHomeScreenAddsNoSecondIcon() throws Exception {
        // CHROME is already placed, so its shortcut must not add a second icon.
        send("com.android.launcher.action.INSTALL_SHORTCUT", new ComponentName(CHROME, CHROME + ".MainActivity"));
        send("com.android.launcher.action.INSTALL_SHORTCUT", new ComponentName("com.google.android.gm", "com.google.android.gm.MainActivity"));
        assertEquals(1, icons(CHROME).size());
        // The second package may sit in a folder, so direct icons and folder entries are summed;
        // the total must be exactly one.
        assertEquals(1, icons("com.google.android.gm").size() + inFolders("com.google.android.gm"));
    }

    @Test
    public void shortcutToNoInstalledAppIsIgnored() throws Exception {
        // Baseline count: neither a shortcut to a package that is not installed nor a web VIEW
        // intent with no component may add an icon.
        int before = home.icons().size();
        send("com.android.launcher.action.INSTALL_SHORTCUT", new ComponentName("com.example.gone", "com.example.gone.Main"));
        send("com.android.launcher.action.INSTALL_SHORTCUT", new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.com")));
        assertEquals(before, home.icons().size());
    }

    /**
     * Another app sends the broadcast for a shortcut that opens the component, and the receiver that the home screen
     * registered for it gets it. On a device the receiver is handed the activity that registered it; Robolectric hands
     * its base context, so the receiver is called here as the device calls it.
     */
    private void send(String action, Intent shortcut) throws InterruptedException {
        // The shortcut rides in EXTRA_SHORTCUT_INTENT with a fixed EXTRA_SHORTCUT_NAME.
        Intent intent = new Intent(action).putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Shortcut");
        HomeActivity activity = home.activity;
        // The receiver is chosen by the action's suffix, so any action not ending in
        // UNINSTALL_SHORTCUT goes to the install receiver.
        BroadcastReceiver receiver = action.endsWith("UNINSTALL_SHORTCUT") ? activity.uninstallShortcutReceiver : activity.installShortcutReceiver;
        boolean registered = false;
        // The receiver must be registered as this very object with a filter for the action;
        // otherwise the assertion fails naming the action.
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(Phone.app()).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver == receiver && wrapper.intentFilter.hasAction(action);
        }
        assertTrue(action, registered);
        receiver.onReceive(activity, intent);
        // 300 ms of real time for background work, then 500 ms of clock for the icon animations.
        Phone.runUntil(() -> false, 300);
        Phone.advance(500);
    }

    private void send(String action, ComponentName target) throws InterruptedException {
        send(action, new Intent(Intent.ACTION_MAIN).setComponent(target));
    }

    /**
     * Counts apps of the package inside FolderInfo icons; icons holding a single app are skipped
     * here and counted by icons.
     */
    private int inFolders(String pkg) {
        int count = 0;
        for (AppIconView icon : home.icons()) {
            if (icon.getApps() instanceof launcher.item.FolderInfo) {
                for (AppInfo2 app : ((launcher.item.FolderInfo) icon.getApps()).apps) {
                    count += app.packageName.equals(pkg) ? 1 : 0;
                }
            }
        }
        return count;
    }

    private List<AppIconView> icons(String pkg) {
        List<AppIconView> out = new ArrayList<>();
        for (AppIconView icon : home.icons()) {
            if (icon.getApps() instanceof AppInfo2 && ((AppInfo2) icon.getApps()).packageName.equals(pkg)) {
                out.add(icon);
            }
        }
        return out;
    }
}
