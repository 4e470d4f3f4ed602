/*
 * Robolectric tests that drive the home screen through HomeUser on a phone set up by the Phone
 * rule. Each test long-presses an app icon or a folder, then checks the menu's rows in order, the
 * intent each row starts, and that the menu leaves rootLayout after use. The LaunchRecorder shadow
 * collects shortcut launches, which the tests read back through SHORTCUTS. The rows helper reads
 * the labels straight from the menu's row views.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.folder.AppIconView;
import app.home.DragMode;
import launcher.item.AppInfo2;

/** The long-press quick-actions menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = HomeUser.LaunchRecorder.class)
public class ActionMenuTest {
    @Rule
    public final TestRule phone = Phone.withApps();

    @Test
    public void longPressOnAnAppShowsItsActionsAndAppInfoOpensItsDetails() throws Exception {
        HomeUser home = new HomeUser();
        AppIconView icon = home.appsOnFirstPage().get(0);
        String pkg = HomeUser.name(icon.getApps());
        home.longPress(icon.icon);
        // The menu counts as open while it is a child of rootLayout; an index of -1 means it was
        // removed.
        assertTrue(home.home.rootLayout.indexOfChild(home.home.actionMenu) != -1);
        assertEquals(Arrays.asList("Share App", "App Info", "Edit Home Screen", "Hide App", "Remove App"), rows(home));

        home.tap(Phone.find(home.home.actionMenu, "App Info"));
        Intent details = home.startedApp();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:" + pkg, details.getDataString());
        // Opening App Info also closes the menu.
        assertEquals(-1, home.home.rootLayout.indexOfChild(home.home.actionMenu));
    }

    @Test
    public void theRowsDependOnWhatWasPressed() throws Exception {
        Context dialer = Phone.app().createPackageContext("com.android.dialer", 0);
        // The dynamic shortcut is registered before HomeUser is built, which is why "Voicemail"
        // leads the dialer's rows later.
        Shadows.shadowOf((android.content.pm.LauncherApps) Phone.app().getSystemService(Context.LAUNCHER_APPS_SERVICE))
                .addDynamicShortcut(new ShortcutInfo.Builder(dialer, "voicemail").setShortLabel("Voicemail")
                        .setActivity(new ComponentName("com.android.dialer", "com.android.dialer.MainActivity"))
                        .setIntent(new Intent(Intent.ACTION_VIEW)).build());
        HomeUser home = new HomeUser();
        home.longPress(home.icon("Google").icon);
        // A folder gets only folder rows, with no app actions.
        assertEquals(Arrays.asList("Rename", "Edit Home Screen", "Remove Folder"), rows(home));
        // A tap near the left edge at mid-height, away from the menu, dismisses it.
        home.tapAt(20, home.home.getHeight() / 2f);
        assertEquals(-1, home.home.rootLayout.indexOfChild(home.home.actionMenu));

        ((AppInfo2) home.icon("com.android.dialer").getApps()).system = true;
        // With the dialer marked as a system app, its rows must leave out "Remove App".
        home.longPress(home.icon("com.android.dialer").icon);
        assertEquals("a system app can't be removed", Arrays.asList("Voicemail", "Share App", "App Info", "Edit Home Screen", "Hide App"), rows(home));
        home.tap(Phone.find(home.home.actionMenu, "Voicemail"));
        // The shortcut launch is recorded as package/id.
        assertEquals(Arrays.asList("com.android.dialer/voicemail"), HomeUser.LaunchRecorder.SHORTCUTS);
    }

    @Test
    public void shareRemoveEditAndTheIconRunTheirActions() throws Exception {
        HomeUser home = new HomeUser();
        AppIconView icon = home.appsOnFirstPage().get(0);
        String pkg = HomeUser.name(icon.getApps());

        home.longPress(icon.icon);
        home.tap(Phone.find(home.home.actionMenu, "Share App"));
        Intent chooser = home.startedApp();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is a store link built from the pressed app's package.
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, share.getStringExtra(Intent.EXTRA_TEXT));

        home.longPress(icon.icon);
        home.tap(Phone.find(home.home.actionMenu, "Remove App"));
        Intent delete = home.startedApp();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + pkg, delete.getDataString());

        home.longPress(icon.icon);
        // item is the pressed icon's copy inside the menu; tapping it must launch that app.
        home.tap(home.home.actionMenu.item);
        assertEquals("the pressed icon's copy opens the app", pkg, home.startedApp().getComponent().getPackageName());

        home.longPress(icon.icon);
        home.tap(Phone.find(home.home.actionMenu, "Edit Home Screen"));
        // Edit Home Screen switches statusMode to DragMode.RING and closes the menu.
        assertEquals(DragMode.RING, home.home.statusMode);
        assertEquals(-1, home.home.rootLayout.indexOfChild(home.home.actionMenu));
    }

    @Test
    public void removeFolderAsksThenPutsItsAppsBackOnThePages() throws Exception {
        HomeUser home = new HomeUser();
        home.longPress(home.icon("Google").icon);
        home.tap(Phone.find(home.home.actionMenu, "Remove Folder"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm click runs inside awaitSave, so the saved pages read below reflect the
        // folder's removal.
        HomeUser.awaitSave(() -> Phone.find(dialog.getWindow().getDecorView(), "Remove").performClick());
        // Lets 1000 ms of queued work run before the icons are checked.
        Phone.advance(1000);
        assertEquals(null, home.icon("Google"));
        assertNotNull(home.icon("com.google.android.gm"));
        assertNotNull(home.icon("com.google.android.youtube"));
        // The folder's apps may land on either of the first two pages, so both saved pages are
        // searched.
        List<String> saved = HomeUser.saved("page_0");
        saved.addAll(HomeUser.saved("page_1"));
        // Saved folders begin with their name and "[", so no such entry means the folder is gone
        // from storage.
        assertFalse(saved.stream().anyMatch(item -> item.startsWith("Google[")));
        assertTrue(saved.contains("com.google.android.youtube"));
    }

    /** The texts of the menu's rows, in order. */
    private static List<String> rows(HomeUser home) {
        List<String> out = new ArrayList<>();
        ViewGroup rows = home.home.actionMenu.rows;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Only SettingsRowView children count as rows; any other child is skipped.
            if (row instanceof app.widget.row.SettingsRowView) {
                out.add(((TextView) ((app.widget.row.SettingsRowView) row).label).getText().toString());
            }
        }
        return out;
    }
}
