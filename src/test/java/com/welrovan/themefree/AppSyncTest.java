package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.folder.AppIconView;
import app.home.DragMode;
import app.home.HomeScreenLayout;
import app.home.page.SuggestPanel;
import app.launcher.layout.LauncherGrid;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;

/** J10: uninstall an app, and the home screen follows installs, removals and updates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppSyncTest {

    @Test
    public void uninstallFromTheBadgeAndTheIconGoes() throws Exception {
        Phone.installApps();
        HomeActivity activity = HomeDriver.start();
        HomeScreenLayout layout = activity.workspace;
        AppIconView notes = HomeDriver.icon(layout, "com.example.notes");
        LauncherGrid page = HomeDriver.showPageOf(layout, notes);
        int others = page.items.size() - 1;

        // hold an empty spot: the icons wobble with their delete badges
        HomeDriver.longPress(activity, null, layout.getWidth() / 2f, layout.getHeight() / 2f);
        assertEquals(DragMode.RING, layout.statusMode);
        notes.delButton.performClick();
        Intent uninstall = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("com.example.notes", uninstall.getData().getSchemeSpecificPart());

        // the system removes the package and tells the launcher
        removed("com.example.notes", false);
        layout.doneButton.performClick();
        Phone.advance(1000);
        assertNull(HomeDriver.icon(layout, "com.example.notes"));
        assertFalse(HomeDriver.listed(layout, "com.example.notes"));
        assertFalse(inLibrary(layout, "com.example.notes"));
        assertEquals(others, page.items.size());
        assertTrue(Phone.runUntil(() -> savedWithout("com.example.notes"), 5000));
    }

    @Test
    public void aNewlyInstalledAppGetsAnIconAndALibraryPlace() throws Exception {
        Phone.installApps();
        HomeActivity activity = HomeDriver.start();
        HomeScreenLayout layout = activity.workspace;

        Phone.installApp(activity, (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE), "com.example.maps", "Maps");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.maps", null)));
        Phone.advance(500);

        AppIconView maps = HomeDriver.icon(layout, "com.example.maps");
        assertNotNull(maps);
        assertTrue(HomeDriver.listed(layout, "com.example.maps"));
        assertTrue(inLibrary(layout, "com.example.maps"));
        assertTrue(Phone.runUntil(() -> saved().contains("com.example.maps"), 5000));
    }

    @Test
    public void anUpdateKeepsTheIconWhereItIs() throws Exception {
        Phone.installApps();
        HomeActivity activity = HomeDriver.start();
        HomeScreenLayout layout = activity.workspace;
        AppIconView notes = HomeDriver.icon(layout, "com.example.notes");
        int icons = HomeDriver.icons(layout).size();

        // an update sends a removal and an addition, both marked as replacing
        removed("com.example.notes", true);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.notes", null))
                .putExtra(Intent.EXTRA_REPLACING, true));
        Phone.advance(1000);

        assertSame(notes, HomeDriver.icon(layout, "com.example.notes"));
        assertEquals(icons, HomeDriver.icons(layout).size());
        assertTrue(HomeDriver.listed(layout, "com.example.notes"));
    }

    @Test
    public void aFolderLeftWithOneAppBecomesThatApp() throws Exception {
        Phone.installApps();
        HomeActivity activity = HomeDriver.start();
        HomeScreenLayout layout = activity.workspace;
        AppIconView folder = folder(layout, "Google");
        assertEquals(2, ((FolderInfo) folder.getApps()).apps.size());

        removed("com.google.android.youtube", false);
        Phone.advance(1000);

        assertTrue(folder.getApps() instanceof AppInfo2);
        assertEquals("com.google.android.gm", ((AppInfo2) folder.getApps()).packageName);
        assertNull(folder(layout, "Google"));
        assertTrue(Phone.runUntil(() -> savedWithout("com.google.android.youtube") && !saved().contains("\"Google\""), 5000));
    }

    @Test
    public void anAppRemovedFromAFolderInTheDockLeavesIt() throws Exception {
        Phone.installApps();
        // a layout saved by an earlier run: one empty page, and a folder of three apps in the dock
        prefs().edit().putInt("all_page", 1).putString("page_0", "[]")
                .putString("matrix_0", "[[0,0,0,0,0,0],[0,0,0,0,0,0],[0,0,0,0,0,0],[0,0,0,0,0,0]]")
                .putString("view_bot", "[{\"contactRef\":{\"label\":\"Web\",\"apps\":["
                        + "{\"preview\":\"com.google.android.youtube\",\"category\":\"com.google.android.youtube.MainActivity\"},"
                        + "{\"preview\":\"com.google.android.gm\",\"category\":\"com.google.android.gm.MainActivity\"},"
                        + "{\"preview\":\"com.android.chrome\",\"category\":\"com.android.chrome.MainActivity\"}]}}]").commit();
        HomeActivity activity = HomeDriver.start();
        HomeScreenLayout layout = activity.workspace;
        FolderInfo web = (FolderInfo) layout.dock.items.get(0).getApps();
        assertEquals(3, web.apps.size());

        removed("com.google.android.youtube", false);
        Phone.advance(1000);

        assertEquals(2, web.apps.size());
        for (AppInfo2 app : web.apps) {
            assertFalse(app.packageName.equals("com.google.android.youtube"));
        }
        assertTrue(Phone.runUntil(() -> !prefs().getString("view_bot", "").contains("youtube"), 5000));
    }

    @Test
    public void aPageEmptiedByRemovalsIsDropped() throws Exception {
        Phone.installApps();
        HomeActivity activity = HomeDriver.start();
        HomeScreenLayout layout = activity.workspace;
        LauncherGrid last = (LauncherGrid) layout.pages.get(layout.pages.size() - 2);
        int pages = layout.pages.size();
        assertTrue(pages > 3);

        for (AppIconView icon : new ArrayList<>(last.items)) {
            removed(((AppInfo2) icon.getApps()).packageName, false);
        }
        Phone.advance(1000);

        assertEquals(pages - 1, layout.pages.size());
        assertFalse(layout.pages.contains(last));
        assertTrue(Phone.runUntil(() -> prefs().getInt("all_page", -1) == pages - 3, 5000));
    }

    @Test
    public void aRemovedDockAppLeavesTheDock() throws Exception {
        Phone.installApps();
        HomeActivity activity = HomeDriver.start();
        HomeScreenLayout layout = activity.workspace;
        int docked = layout.dock.items.size();
        assertNotNull(HomeDriver.icon(layout, "com.android.chrome"));

        removed("com.android.chrome", false);
        Phone.advance(1000);

        assertEquals(docked - 1, layout.dock.items.size());
        assertNull(HomeDriver.icon(layout, "com.android.chrome"));
        assertTrue(Phone.runUntil(() -> !prefs().getString("view_bot", "").contains("com.android.chrome"), 5000));
    }

    @Test
    public void anAppThatCameWithThePhoneCannotBeUninstalled() throws Exception {
        Phone.installApps();
        LauncherApps launcherApps = (LauncherApps) Phone.app().getSystemService(Context.LAUNCHER_APPS_SERVICE);
        for (android.content.pm.LauncherActivityInfo info : launcherApps.getActivityList("com.android.settings", android.os.Process.myUserHandle())) {
            info.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        }
        HomeActivity activity = HomeDriver.start();
        HomeScreenLayout layout = activity.workspace;
        AppIconView settings = HomeDriver.icon(layout, "com.android.settings");
        HomeDriver.showPageOf(layout, settings);

        HomeDriver.longPress(activity, settings, 0, 0);
        assertNull(HomeDriver.text(layout.actionMenu, activity.getString(R.string.remove_app)));
        assertNotNull(HomeDriver.text(layout.actionMenu, activity.getString(R.string.hidden_app)));
        layout.actionMenu.hide();
        Phone.advance(500);
        HomeDriver.longPress(activity, null, layout.getWidth() / 2f, layout.getHeight() / 2f);
        assertEquals(DragMode.RING, layout.statusMode);
        assertEquals(android.view.View.GONE, settings.delButton.getVisibility());
    }

    private static void removed(String pkg, boolean replacing) {
        if (!replacing) {
            Shadows.shadowOf(Phone.app().getPackageManager()).removePackage(pkg);
        }
        Phone.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        Phone.advance(100);
    }

    private static AppIconView folder(HomeScreenLayout layout, String label) {
        for (AppIconView icon : HomeDriver.icons(layout)) {
            if (icon.getApps() instanceof FolderInfo && label.equals(icon.getApps().label)) {
                return icon;
            }
        }
        return null;
    }

    private static boolean inLibrary(HomeScreenLayout layout, String pkg) {
        for (SuggestPanel panel : layout.appLibrary.libraryViews) {
            for (AppInfo2 app : panel.apps) {
                if (app.packageName.equals(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    static SharedPreferences prefs() {
        return Phone.app().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
    }

    /** The layout is saved, without the app. */
    static boolean savedWithout(String pkg) {
        String saved = saved();
        return saved.contains("com.android.dialer") && !saved.contains(pkg);
    }

    /** The saved pages and dock. */
    static String saved() {
        StringBuilder out = new StringBuilder(prefs().getString("view_bot", ""));
        for (int i = 0; i < prefs().getInt("all_page", 0); i++) {
            out.append(prefs().getString("page_" + i, ""));
        }
        return out.toString();
    }
}
