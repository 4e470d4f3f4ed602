/*
 * Checks hiding an app in two ways: from its icon's action menu behind a confirm dialog, and from
 * the hidden-apps tool in settings, which also shows it again. Each test reads the outcome in
 * three places: the home screen (icon, list and library), the hidden list kept by AppPrefs, and
 * the saved layout. The saved layout is polled with Phone.runUntil for up to five seconds. A
 * restart is simulated by closing one HomeUser and building another, so every change must be
 * carried by stored state.
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.HomeUser.savedLayout;
import static com.welrovan.themefree.HomeUser.savedWithout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import app.folder.AppIconView;
import app.hidden.HiddenAppsView;
import app.theme.AppItemLayout;
import app.icons.AppPrefs;
import dialogs.ConfirmDialog;
import entry.PackageEntry;
import launcher.setup.SetupFragment;

/** Hide an app from its menu, and show it again from the hidden-apps settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class HideAppTest {
    /**
     * The app every test hides.
     */
    private static final String NOTES = "com.example.notes";
    @Rule
    public final TestRule phone = Phone.withApps();

    @Test
    public void hideFromTheMenuAndItStaysHidden() throws Exception {
        HomeUser home = new HomeUser();
        ConfirmDialog confirm = hideFromMenu(home);
        // The dialog's confirm button carries the remove_from_home text.
        assertEquals(home.activity.getString(R.string.remove_from_home), confirm.actionButton.getText().toString());
        confirm.actionButton.performClick();
        Phone.advance(1000);

        assertNull(home.icon(NOTES));
        assertFalse(home.listed(NOTES));
        assertTrue(hidden(NOTES));
        assertTrue(Phone.runUntil(() -> savedWithout(NOTES), 5000));

        // the next start of the launcher leaves it out too
        home.close();
        // A fresh HomeUser loads from stored state, so the app must stay off the home screen, the
        // list and the library.
        HomeUser again = new HomeUser();
        assertNull(again.icon(NOTES));
        assertFalse(again.listed(NOTES));
        assertFalse(again.inLibrary(NOTES));
    }

    @Test
    public void cancelKeepsTheApp() throws Exception {
        HomeUser home = new HomeUser();
        // Cancelling the dialog must leave both the icon and the hidden list unchanged.
        hideFromMenu(home).cancelButton.performClick();
        Phone.advance(500);

        assertNotNull(home.icon(NOTES));
        assertFalse(hidden(NOTES));
    }

    @Test
    public void hideAndShowAgainInTheHiddenAppsSettings() throws Exception {
        Phone.startServer();
        HomeUser first = new HomeUser();
        SetupFragment settings = SettingsTest.openSettings();
        SettingsTest.openTool(settings, R.id.hidden_apps);

        // Switching the app off in settings takes effect at once in the running launcher too.
        Phone.tap(switchOf(settings.iconsView, NOTES));
        assertTrue(hidden(NOTES));
        assertNull(first.icon(NOTES));
        assertFalse(first.inLibrary(NOTES));
        assertTrue(Phone.runUntil(() -> savedWithout(NOTES), 5000));

        // after the launcher restarted, switching it back on brings the icon back
        first.close();
        HomeUser home = new HomeUser();
        assertNull(home.icon(NOTES));
        Phone.advance(1000);
        // The settings screen opened before the restart is reused, and its switch now brings the
        // icon back in the new launcher.
        Phone.tap(switchOf(settings.iconsView, NOTES));
        assertFalse(hidden(NOTES));
        assertNotNull(home.icon(NOTES));
        assertTrue(home.listed(NOTES));
        assertTrue(home.inLibrary(NOTES));
        assertTrue(Phone.runUntil(() -> savedLayout().contains(NOTES), 5000));
    }

    @Test
    public void anAppShownAgainIsListedByTheToolsAsHomeShowsIt() throws Exception {
        Phone.startServer();
        HomeUser home = new HomeUser();
        // The app is renamed to "Memo" by broadcast before any hiding.
        home.activity.sendBroadcast(RenameAppTest.renamed(NOTES, "Memo"));
        SetupFragment settings = SettingsTest.openSettings();
        SettingsTest.openTool(settings, R.id.hidden_apps);
        Phone.tap(switchOf(settings.iconsView, NOTES));
        // Two taps: the first hides the app, the second shows it again.
        Phone.tap(switchOf(settings.iconsView, NOTES));
        // the tools list the app under the name the home screen gives it again
        String shown = home.icon(NOTES).label.getText().toString();

        settings = SettingsTest.reopenSettings(settings.getActivity());
        SettingsTest.openTool(settings, R.id.change_label);
        // The name is compared with the label the home screen shows, not with a fixed string.
        assertEquals(shown, RenameAppTest.row(settings.appsView, NOTES).nameView.getText().toString());
    }

    /**
     * Finds the row by package in the adapter's list and returns the switch of the recycler item
     * at that position. If no row matches, it fails the test with the package name.
     */
    private static View switchOf(HiddenAppsView view, String pkg) {
        for (int i = 0; i < view.adapter.apps.size(); i++) {
            if (view.adapter.apps.get(i).packageName.equals(pkg)) {
                return ((AppItemLayout) Phone.item(view.recyclerView, i)).toggle.switchView;
            }
        }
        throw new AssertionError(pkg + " is not listed");
    }

    /** Hide App in the Notes icon's menu: the dialog that asks. */
    private static ConfirmDialog hideFromMenu(HomeUser home) {
        AppIconView notes = home.icon(NOTES);
        // The icon's page is shown first so the long press can reach it.
        home.showPageOf(notes);
        home.longPress(notes);
        assertTrue(home.home.rootLayout.indexOfChild(home.home.actionMenu) >= 0);
        ((View) Phone.find(home.home.actionMenu, home.activity.getString(R.string.hidden_app)).getParent()).performClick();
        Phone.advance(500);
        // The dialog is the latest one shown after half a second.
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Linear search of the stored hidden-app entries by package name.
     */
    private static boolean hidden(String pkg) {
        for (PackageEntry entry : AppPrefs.getHiddenApps(Phone.app())) {
            if (entry.packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }
}
