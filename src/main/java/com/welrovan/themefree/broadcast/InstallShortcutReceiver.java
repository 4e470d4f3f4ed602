/*
 * Reacts only when the context is the home activity and it has a workspace. findApp resolves the
 * component of the shortcut intent to an entry of allApps, matching package and class name.
 * onReceive collects the dock icons and the icons of every grid page, looks inside folders as
 * well, and stops at the first match. Only when nothing matches does it call placeAppIcon.
 * UninstallShortcutReceiver uses the same findApp.
 */
package com.welrovan.themefree.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welrovan.themefree.HomeActivity;

import java.util.ArrayList;

import app.folder.AppIconView;
import app.home.HomeScreenLayout;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.SwipePage;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;

/**
 * An app asks for a home screen shortcut (com.android.launcher.action.INSTALL_SHORTCUT): when the
 * shortcut opens an installed app whose icon is not on the home screen, that app's icon is put on
 * the last page with room. An app has one icon at most, as the saved layout restores it once.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any context other than a HomeActivity with a workspace makes findApp return null, and
        // the broadcast is ignored.
        AppInfo2 app = findApp(context, intent);
        if (app == null) {
            return;
        }
        HomeScreenLayout home = ((HomeActivity) context).workspace;
        // Dock icons are collected first, then the items of LauncherGrid pages. Other SwipePage
        // kinds are not searched.
        ArrayList<AppIconView> icons = new ArrayList<>(home.dock.items);
        for (SwipePage page : home.pages) {
            if (page instanceof LauncherGrid) {
                icons.addAll(((LauncherGrid) page).items);
            }
        }
        for (AppIconView icon : icons) {
            AppInfo shown = icon.getApps();
            // The list holds the icon itself plus, for a folder, its apps, so an app inside a
            // folder counts as present.
            ArrayList<AppInfo> apps = new ArrayList<>();
            apps.add(shown);
            if (shown instanceof FolderInfo) {
                apps.addAll(((FolderInfo) shown).apps);
            }
            for (AppInfo item : apps) {
                // Both the package name and the class name must be equal for a match.
                if (item instanceof AppInfo2 && ((AppInfo2) item).packageName.equals(app.packageName) && ((AppInfo2) item).className.equals(app.className)) {
                    return;
                }
            }
        }
        home.placeAppIcon(app);
    }

    /** The installed app the shortcut of the intent opens, or null. */
    public static AppInfo2 findApp(Context context, Intent intent) {
        if (!(context instanceof HomeActivity) || ((HomeActivity) context).workspace == null) {
            return null;
        }
        // A broadcast without EXTRA_SHORTCUT_INTENT, or one whose intent names no component,
        // yields null.
        Intent target = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        ComponentName component = target != null ? target.getComponent() : null;
        if (component == null) {
            return null;
        }
        // The first match in allApps is returned.
        for (AppInfo2 app : ((HomeActivity) context).workspace.allApps) {
            if (app.packageName.equals(component.getPackageName()) && app.className.equals(component.getClassName())) {
                return app;
            }
        }
        return null;
    }
}
