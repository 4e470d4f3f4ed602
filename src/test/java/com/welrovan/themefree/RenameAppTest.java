package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import allapps.AllAppsView;
import app.folder.AppIconView;
import app.home.HomeScreenLayout;
import app.theme.AppItemView;
import dialogs.RenameDialog;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;
import launcher.setup.SetupFragment;
import server.StandInServer;

/** J13: rename an app in the settings, and its label changes on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class RenameAppTest {
    private static final String NOTES = "com.example.notes";

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void renameInTheSettingsAndTheHomeLabelFollows() throws Exception {
        Phone.startServer();
        Phone.installApps();
        HomeScreenLayout layout = HomeDriver.start().workspace;
        SetupFragment settings = HomeDriver.openSettings();
        HomeDriver.openTool(settings, R.id.change_label);

        rename(settings.appsView, NOTES, "My Notes");

        assertEquals("My Notes", HomeDriver.icon(layout, NOTES).label.getText().toString());
        AppItemView row = row(settings.appsView, NOTES);
        assertEquals("My Notes", row.nameView.getText().toString());
    }

    @Test
    public void aRenamedAppKeepsItsNameAfterARestartAndASecondRename() throws Exception {
        Phone.installApps();
        HomeActivity first = HomeDriver.start();
        first.sendBroadcast(renamed(NOTES, "Memo"));
        Phone.advance(500);
        first.sendBroadcast(renamed(NOTES, "Jottings"));
        Phone.advance(500);
        assertEquals("Jottings", HomeDriver.icon(first.workspace, NOTES).label.getText().toString());
        assertTrue(Phone.runUntil(() -> AppSyncTest.saved().contains("Jottings"), 5000));
        HomeDriver.close(first);

        HomeScreenLayout layout = HomeDriver.start().workspace;
        assertEquals("Jottings", HomeDriver.icon(layout, NOTES).label.getText().toString());
    }

    @Test
    public void anAppInAFolderIsRenamedThere() throws Exception {
        Phone.installApps();
        HomeActivity activity = HomeDriver.start();
        activity.sendBroadcast(renamed("com.google.android.gm", "Mail"));
        Phone.advance(500);
        for (AppIconView icon : HomeDriver.icons(activity.workspace)) {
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

    private static Intent renamed(String pkg, String label) {
        return new Intent("com.welrovan.themefree.setting_change").putExtra("data_id_notification", 1)
                .putExtra("data_pkg", pkg).putExtra("data_class_name", pkg + ".MainActivity").putExtra("data_show_app", label);
    }

    private static void rename(AllAppsView view, String pkg, String label) {
        row(view, pkg).findViewById(123).performClick();
        Phone.advance(500);
        RenameDialog dialog = (RenameDialog) ShadowDialog.getLatestDialog();
        dialog.inputField.setText(label);
        dialog.findViewById(123).performClick();
        Phone.advance(1000);
    }

    private static AppItemView row(AllAppsView view, String pkg) {
        for (int i = 0; i < view.apps.size(); i++) {
            if (view.apps.get(i).packageName.equals(pkg)) {
                view.recyclerView.scrollToPosition(i);
                Phone.advance(100);
                RecyclerView.ViewHolder holder = view.recyclerView.findViewHolderForAdapterPosition(i);
                assertTrue(holder != null);
                return (AppItemView) holder.itemView;
            }
        }
        throw new AssertionError(pkg + " is not listed");
    }
}
