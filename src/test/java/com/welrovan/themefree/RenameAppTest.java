/*
 * Robolectric tests of renaming an app and of how the new label shows. One test renames through
 * the settings' change-label tool and its dialog; the others send the app's setting-change
 * broadcast directly. The tests check the label on the home icon, in the tool's list, after a
 * restart of the home screen, and on an app held inside a folder. The helpers renamed, rename and
 * row build the broadcast, drive the dialog and find an app's row.
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.HomeUser.savedLayout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import allapps.AllAppsView;
import app.folder.AppIconView;
import app.theme.AppItemView;
import dialogs.RenameDialog;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;
import launcher.setup.SetupFragment;

/** Rename an app in the settings, and its label changes on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class RenameAppTest {
    private static final String NOTES = "com.example.notes";
    /**
     * Installs the sample apps before each test and stops the server after it; the server itself
     * is not started by this rule.
     */
    @Rule
    public final TestRule phone = Phone.withApps();

    @Test
    public void renameInTheSettingsAndTheHomeLabelFollows() throws Exception {
        // This test starts the server itself, because the rule does not.
        Phone.startServer();
        HomeUser home = new HomeUser();
        SetupFragment settings = SettingsTest.openSettings();
        SettingsTest.openTool(settings, R.id.change_label);

        rename(settings.appsView, NOTES, "My Notes");

        assertEquals("My Notes", home.icon(NOTES).label.getText().toString());
        AppItemView row = row(settings.appsView, NOTES);
        assertEquals("My Notes", row.nameView.getText().toString());

        // the tool lists the new name on the next visit too
        settings = SettingsTest.reopenSettings(settings.getActivity());
        SettingsTest.openTool(settings, R.id.change_label);
        assertEquals("My Notes", row(settings.appsView, NOTES).nameView.getText().toString());
    }

    @Test
    public void aRenamedAppKeepsItsNameAfterARestartAndASecondRename() throws Exception {
        HomeUser first = new HomeUser();
        // Each broadcast is given 500 ms of looper time, so the second rename lands after the
        // first one and replaces it.
        first.activity.sendBroadcast(renamed(NOTES, "Memo"));
        Phone.advance(500);
        first.activity.sendBroadcast(renamed(NOTES, "Jottings"));
        Phone.advance(500);
        assertEquals("Jottings", first.icon(NOTES).label.getText().toString());
        // Polls the saved layout for up to 5 s of real time until it holds the latest label. Only
        // then is the home closed and a new one built to read the name back.
        assertTrue(Phone.runUntil(() -> savedLayout().contains("Jottings"), 5000));
        first.close();

        assertEquals("Jottings", new HomeUser().icon(NOTES).label.getText().toString());
    }

    @Test
    public void anAppInAFolderIsRenamedThere() throws Exception {
        HomeUser home = new HomeUser();
        home.activity.sendBroadcast(renamed("com.google.android.gm", "Mail"));
        Phone.advance(500);
        // Looks only inside folder icons and stops at the first folder app with this package. It
        // fails if no folder holds the app.
        for (AppIconView icon : home.icons()) {
            if (icon.getApps() instanceof FolderInfo) {
                for (AppInfo2 app : ((FolderInfo) icon.getApps()).apps) {
                    if (app.packageName.equals("com.google.android.gm")) {
                        assertEquals("Mail", app.altLabel);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no folder holds the app");
    }

    static Intent renamed(String pkg, String label) {
        // data_class_name is pkg + ".MainActivity", the same activity name that installApp gives
        // every sample app.
        return new Intent("com.welrovan.themefree.setting_change").putExtra("data_id_notification", 1)
                .putExtra("data_pkg", pkg).putExtra("data_class_name", pkg + ".MainActivity").putExtra("data_show_app", label);
    }

    private static void rename(AllAppsView view, String pkg, String label) {
        // Clicks the row's child with id 123 and waits for the dialog. The dialog is taken as the
        // latest one shown; its text is set and its own view with id 123 is clicked.
        row(view, pkg).findViewById(123).performClick();
        Phone.advance(500);
        RenameDialog dialog = (RenameDialog) ShadowDialog.getLatestDialog();
        dialog.inputField.setText(label);
        dialog.findViewById(123).performClick();
        Phone.advance(1000);
    }

    static AppItemView row(AllAppsView view, String pkg) {
        // Searches view.apps by package and uses the index as the adapter position, so apps must
        // be in the adapter's order. The matching row is scrolled into view.
        for (int i = 0; i < view.apps.size(); i++) {
            if (view.apps.get(i).packageName.equals(pkg)) {
                return (AppItemView) Phone.item(view.recyclerView, i);
            }
        }
        throw new AssertionError(pkg + " is not listed");
    }
}
