/*
 * Resolves the app with InstallShortcutReceiver.findApp and removes it from the dock by package
 * and class name. It then calls onFilterChanged on every page with the same pair and saves the
 * layout once.
 */
package com.welrovan.themefree.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.themefree.HomeActivity;

import app.home.HomeScreenLayout;
import app.launcher.layout.SwipePage;
import data.AppDataConverter;
import launcher.item.AppInfo2;

/**
 * An app withdraws its home screen shortcut (com.android.launcher.action.UNINSTALL_SHORTCUT): the
 * icons of the app the shortcut opens leave the pages and the dock.
 */
public class UninstallShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppInfo2 app = InstallShortcutReceiver.findApp(context, intent);
        if (app == null) {
            return;
        }
        HomeScreenLayout home = ((HomeActivity) context).workspace;
        home.dock.removeApp(app.packageName, app.className);
        for (SwipePage page : home.pages) {
            page.onFilterChanged(app.packageName, app.className);
        }
        // The save runs after every page is updated, and it runs even when no icon was found.
        AppDataConverter.saveLayout(home.getContext(), home.pages, home.dock);
    }
}
