package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import app.folder.AppIconView;
import app.hidden.HiddenAppsView;
import app.theme.AppItemLayout;
import app.home.HomeScreenLayout;
import app.home.page.SuggestPanel;
import app.icons.AppPrefs;
import dialogs.ConfirmDialog;
import entry.PackageEntry;
import launcher.item.AppInfo2;
import launcher.setup.SetupFragment;
import server.StandInServer;

/** J11: hide an app from its menu, and show it again from the hidden-apps settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class HideAppTest {
    private static final String NOTES = "com.example.notes";

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void hideFromTheMenuAndItStaysHidden() throws Exception {
        Phone.installApps();
        HomeActivity activity = HomeDriver.start();
        HomeScreenLayout layout = activity.workspace;
        AppIconView notes = HomeDriver.icon(layout, NOTES);
        HomeDriver.showPageOf(layout, notes);

        HomeDriver.longPress(activity, notes, 0, 0);
        assertTrue(layout.rootLayout.indexOfChild(layout.actionMenu) >= 0);
        ((View) HomeDriver.text(layout.actionMenu, activity.getString(R.string.hidden_app)).getParent()).performClick();
        Phone.advance(500);
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.remove_from_home), confirm.actionButton.getText().toString());
        confirm.actionButton.performClick();
        Phone.advance(1000);

        assertNull(HomeDriver.icon(layout, NOTES));
        assertFalse(HomeDriver.listed(layout, NOTES));
        assertTrue(hidden(NOTES));
        assertTrue(Phone.runUntil(() -> AppSyncTest.savedWithout(NOTES), 5000));

        // the next start of the launcher leaves it out too
        HomeDriver.close(activity);
        HomeScreenLayout again = HomeDriver.start().workspace;
        assertNull(HomeDriver.icon(again, NOTES));
        assertFalse(HomeDriver.listed(again, NOTES));
        assertFalse(inLibrary(again, NOTES));
    }

    @Test
    public void cancelKeepsTheApp() throws Exception {
        Phone.installApps();
        HomeActivity activity = HomeDriver.start();
        HomeScreenLayout layout = activity.workspace;
        AppIconView notes = HomeDriver.icon(layout, NOTES);
        HomeDriver.showPageOf(layout, notes);

        HomeDriver.longPress(activity, notes, 0, 0);
        ((View) HomeDriver.text(layout.actionMenu, activity.getString(R.string.hidden_app)).getParent()).performClick();
        Phone.advance(500);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        Phone.advance(500);

        assertNotNull(HomeDriver.icon(layout, NOTES));
        assertFalse(hidden(NOTES));
    }

    @Test
    public void hideAndShowAgainInTheHiddenAppsSettings() throws Exception {
        Phone.startServer();
        Phone.installApps();
        HomeActivity first = HomeDriver.start();
        SetupFragment settings = HomeDriver.openSettings();
        HomeDriver.openTool(settings, R.id.hidden_apps);

        HomeDriver.press(switchOf(settings.iconsView, NOTES));
        assertTrue(hidden(NOTES));
        assertNull(HomeDriver.icon(first.workspace, NOTES));
        assertFalse(inLibrary(first.workspace, NOTES));
        assertTrue(Phone.runUntil(() -> AppSyncTest.savedWithout(NOTES), 5000));

        // after the launcher restarted, switching it back on brings the icon back
        HomeDriver.close(first);
        HomeScreenLayout layout = HomeDriver.start().workspace;
        assertNull(HomeDriver.icon(layout, NOTES));
        Phone.advance(1000);
        HomeDriver.press(switchOf(settings.iconsView, NOTES));
        assertFalse(hidden(NOTES));
        assertNotNull(HomeDriver.icon(layout, NOTES));
        assertTrue(HomeDriver.listed(layout, NOTES));
        assertTrue(inLibrary(layout, NOTES));
        assertTrue(Phone.runUntil(() -> AppSyncTest.saved().contains(NOTES), 5000));
    }

    private static View switchOf(HiddenAppsView view, String pkg) {
        for (int i = 0; i < view.adapter.apps.size(); i++) {
            if (view.adapter.apps.get(i).packageName.equals(pkg)) {
                view.recyclerView.scrollToPosition(i);
                Phone.advance(100);
                return ((AppItemLayout) view.recyclerView.findViewHolderForAdapterPosition(i).itemView).toggle.switchView;
            }
        }
        throw new AssertionError(pkg + " is not listed");
    }

    private static void hideFromMenu(HomeActivity activity, String pkg) {
        HomeScreenLayout layout = activity.workspace;
        AppIconView icon = HomeDriver.icon(layout, pkg);
        HomeDriver.showPageOf(layout, icon);
        HomeDriver.longPress(activity, icon, 0, 0);
        ((View) HomeDriver.text(layout.actionMenu, activity.getString(R.string.hidden_app)).getParent()).performClick();
        Phone.advance(500);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).actionButton.performClick();
        Phone.advance(1000);
    }

    private static boolean hidden(String pkg) {
        for (PackageEntry entry : AppPrefs.getHiddenApps(Phone.app())) {
            if (entry.packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    static boolean inLibrary(HomeScreenLayout layout, String pkg) {
        for (SuggestPanel panel : layout.appLibrary.libraryViews) {
            for (AppInfo2 app : panel.apps) {
                if (app.packageName.equals(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }
}
