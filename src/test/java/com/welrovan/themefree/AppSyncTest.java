/*
 * Tests how the home screen follows package broadcasts: uninstall from the delete badge, installs,
 * updates marked as replacing, and removals that shrink folders, the dock or whole pages. Each
 * test builds a HomeUser, sends broadcasts through removed or directly, and advances time. It then
 * checks the live views and polls the saved preferences (savedLayout, savedWithout, prefs keys)
 * until the stored layout agrees. removed deletes the package from the shadow PackageManager only
 * for a real removal, so a replacing removal leaves the app installed, as an update would.
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.HomeUser.savedLayout;
import static com.welrovan.themefree.HomeUser.savedWithout;
import static com.welrovan.themefree.Phone.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.folder.AppIconView;
import app.home.DragMode;
import app.home.HomeScreenLayout;
import app.launcher.layout.LauncherGrid;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;

/** Uninstall an app, and the home screen follows installs, removals and updates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppSyncTest {
    @Rule
    public final TestRule phone = Phone.withApps();

    @Test
    public void uninstallFromTheBadgeAndTheIconGoes() throws Exception {
        HomeUser home = new HomeUser();
        HomeScreenLayout layout = home.home;
        AppIconView notes = home.icon("com.example.notes");
        LauncherGrid page = home.showPageOf(notes);
        // Counts the icons that will remain on the page once notes is gone.
        int others = page.items.size() - 1;

        // hold an empty spot: the icons wobble with their delete badges
        home.longPressEmpty();
        // A long press on an empty spot puts the layout into DragMode.RING, the only mode in which
        // delete badges are clicked in these tests.
        assertEquals(DragMode.RING, layout.statusMode);
        notes.delButton.performClick();
        // The badge must start ACTION_DELETE with a package URI whose scheme-specific part is the
        // package name.
        Intent uninstall = Shadows.shadowOf(home.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("com.example.notes", uninstall.getData().getSchemeSpecificPart());

        // the system removes the package and tells the launcher
        removed("com.example.notes", false);
        // Leaves the wobble mode with the done button before the removal is checked.
        layout.doneButton.performClick();
        Phone.advance(1000);
        assertNull(home.icon("com.example.notes"));
        assertFalse(home.listed("com.example.notes"));
        assertFalse(home.inLibrary("com.example.notes"));
        // The page loses exactly one icon and nothing else moves off it.
        assertEquals(others, page.items.size());
        assertTrue(Phone.runUntil(() -> savedWithout("com.example.notes"), 5000));
    }

    @Test
    public void aNewlyInstalledAppGetsAnIconAndALibraryPlace() throws Exception {
        HomeUser home = new HomeUser();
        HomeScreenLayout layout = home.home;

        // Registers the app with the launcher-apps service first, so the package already exists
        // when the ADDED broadcast reaches the launcher.
        Phone.installApp(home.activity, (LauncherApps) home.activity.getSystemService(Context.LAUNCHER_APPS_SERVICE), "com.example.maps", "Maps");
        home.activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.maps", null)));
        Phone.advance(500);

        AppIconView maps = home.icon("com.example.maps");
        assertNotNull(maps);
        assertTrue(home.listed("com.example.maps"));
        assertTrue(home.inLibrary("com.example.maps"));
        // The saved layout is written later than the views update, so the test polls for it for up
        // to 5 s.
        assertTrue(Phone.runUntil(() -> savedLayout().contains("com.example.maps"), 5000));
    }

    @Test
    public void anUpdateKeepsTheIconWhereItIs() throws Exception {
        HomeUser home = new HomeUser();
        HomeScreenLayout layout = home.home;
        AppIconView notes = home.icon("com.example.notes");
        // The icon count must not change after the update.
        int icons = home.icons().size();

        // an update sends a removal and an addition, both marked as replacing
        removed("com.example.notes", true);
        // Both the removal and the addition carry EXTRA_REPLACING = true, the pair of broadcasts
        // an update sends.
        home.activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.notes", null))
                .putExtra(Intent.EXTRA_REPLACING, true));
        Phone.advance(1000);

        // assertSame demands the very same view object, not just an icon with the same package.
        assertSame(notes, home.icon("com.example.notes"));
        assertEquals(icons, home.icons().size());
        assertTrue(home.listed("com.example.notes"));
    }

    @Test
    public void aFolderLeftWithOneAppBecomesThatApp() throws Exception {
        HomeUser home = new HomeUser();
        HomeScreenLayout layout = home.home;
        AppIconView folder = folder(home, "Google");
        // The folder starts with two apps, so removing one leaves a single app.
        assertEquals(2, ((FolderInfo) folder.getApps()).apps.size());

        removed("com.google.android.youtube", false);
        Phone.advance(1000);

        // The same view now holds a lone AppInfo2 (Gmail) instead of a FolderInfo, and no folder
        // labelled Google remains on the screen.
        assertTrue(folder.getApps() instanceof AppInfo2);
        assertEquals("com.google.android.gm", ((AppInfo2) folder.getApps()).packageName);
        assertNull(folder(home, "Google"));
        // The saved layout must drop both YouTube and the quoted folder label.
        assertTrue(Phone.runUntil(() -> savedWithout("com.google.android.youtube") && !savedLayout().contains("\"Google\""), 5000));
    }

    @Test
    public void anAppRemovedFromAFolderInTheDockLeavesIt() throws Exception {
        // a layout saved by an earlier run: one empty page, and a folder of three apps in the dock
        prefs().edit().putInt("all_page", 1).putString("page_0", "[]")
                .putString("matrix_0", "[[0,0,0,0,0,0],[0,0,0,0,0,0],[0,0,0,0,0,0],[0,0,0,0,0,0]]")
                .putString("view_bot", "[{\"contactRef\":{\"label\":\"Web\",\"apps\":["
                        + "{\"preview\":\"com.google.android.youtube\",\"category\":\"com.google.android.youtube.MainActivity\"},"
                        + "{\"preview\":\"com.google.android.gm\",\"category\":\"com.google.android.gm.MainActivity\"},"
                        + "{\"preview\":\"com.android.chrome\",\"category\":\"com.android.chrome.MainActivity\"}]}}]").commit();
        HomeScreenLayout layout = new HomeUser().home;
        // The dock's first item is the saved folder; the FolderInfo reference is kept to watch it
        // change in place.
        FolderInfo web = (FolderInfo) layout.dock.items.get(0).getApps();
        assertEquals(3, web.apps.size());

        removed("com.google.android.youtube", false);
        Phone.advance(1000);

        // Two apps remain, so unlike the two-app folder above, this one stays a folder with
        // YouTube removed.
        assertEquals(2, web.apps.size());
        for (AppInfo2 app : web.apps) {
            assertFalse(app.packageName.equals("com.google.android.youtube"));
        }
        assertTrue(Phone.runUntil(() -> !prefs().getString("view_bot", "").contains("youtube"), 5000));
    }

    @Test
    public void aPageEmptiedByRemovalsIsDropped() throws Exception {
        HomeUser home = new HomeUser();
        HomeScreenLayout layout = home.home;
        // Takes the grid just before the last page, since the last page holds the app library.
        LauncherGrid last = (LauncherGrid) layout.pages.get(layout.pages.size() - 2);
        int pages = layout.pages.size();
        // More than three pages are needed so that removing one still leaves a home grid.
        assertTrue(pages > 3);

        // Iterates over a copy, because each removed call advances time and the launcher may
        // shrink last.items during the loop.
        for (AppIconView icon : new ArrayList<>(last.items)) {
            removed(((AppInfo2) icon.getApps()).packageName, false);
        }
        Phone.advance(1000);

        assertEquals(pages - 1, layout.pages.size());
        assertFalse(layout.pages.contains(last));
        // The saved page count ends up two below the number of page views. For example, with pages
        // = 5, four views remain and all_page must become 2.
        assertTrue(Phone.runUntil(() -> prefs().getInt("all_page", -1) == pages - 3, 5000));
    }

    @Test
    public void aRemovedDockAppLeavesTheDock() throws Exception {
        HomeUser home = new HomeUser();
        HomeScreenLayout layout = home.home;
        // The dock should end up with exactly one item fewer.
        int docked = layout.dock.items.size();
        assertNotNull(home.icon("com.android.chrome"));

        removed("com.android.chrome", false);
        Phone.advance(1000);

        assertEquals(docked - 1, layout.dock.items.size());
        assertNull(home.icon("com.android.chrome"));
        // The dock is saved under view_bot; the test polls until Chrome no longer appears in it.
        assertTrue(Phone.runUntil(() -> !prefs().getString("view_bot", "").contains("com.android.chrome"), 5000));
    }

    @Test
    public void anAppThatCameWithThePhoneCannotBeUninstalled() throws Exception {
        LauncherApps launcherApps = (LauncherApps) Phone.app().getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // Marks the settings app as a system app before the launcher starts, so the launcher sees
        // the flag when it loads the app list.
        for (android.content.pm.LauncherActivityInfo info : launcherApps.getActivityList("com.android.settings", android.os.Process.myUserHandle())) {
            info.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        }
        HomeUser home = new HomeUser();
        HomeScreenLayout layout = home.home;
        AppIconView settings = home.icon("com.android.settings");
        home.showPageOf(settings);

        home.longPress(settings);
        // The long-press menu for a system app must offer hiding but not removal.
        assertNull(Phone.find(layout.actionMenu, home.activity.getString(R.string.remove_app)));
        assertNotNull(Phone.find(layout.actionMenu, home.activity.getString(R.string.hidden_app)));
        // Hides the menu and waits before the empty-spot long press, so the two gestures do not
        // overlap.
        layout.actionMenu.hide();
        Phone.advance(500);
        home.longPressEmpty();
        assertEquals(DragMode.RING, layout.statusMode);
        // In wobble mode the system app's delete badge must stay GONE.
        assertEquals(android.view.View.GONE, settings.delButton.getVisibility());
    }

    private static void removed(String pkg, boolean replacing) {
        // A replacing removal leaves the package in the PackageManager, just as an update keeps
        // the app installed.
        if (!replacing) {
            Shadows.shadowOf(Phone.app().getPackageManager()).removePackage(pkg);
        }
        Phone.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        // Advances 100 ms after each broadcast so it is handled before the next step.
        Phone.advance(100);
    }

    /**
     * Returns the first folder icon with this label, or null, so tests can assert that a folder
     * has disappeared.
     */
    private static AppIconView folder(HomeUser home, String label) {
        for (AppIconView icon : home.icons()) {
            if (icon.getApps() instanceof FolderInfo && label.equals(icon.getApps().label)) {
                return icon;
            }
        }
        return null;
    }

}
