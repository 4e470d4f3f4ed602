package com.welrovan.themefree.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welrovan.themefree.HomeActivity;

import app.home.HomeScreenLayout;
import launcher.item.AppInfo2;

/**
 * An app asks for a home screen shortcut (com.android.launcher.action.INSTALL_SHORTCUT): when the
 * shortcut opens an installed app, that app's icon is put on the last page with room.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppInfo2 app = findApp(context, intent);
        if (app == null) {
            return;
        }
        HomeScreenLayout home = ((HomeActivity) context).workspace;
        home.placeAppIcon(app);
    }

    /** The installed app the shortcut of the intent opens, or null. */
    public static AppInfo2 findApp(Context context, Intent intent) {
        if (!(context instanceof HomeActivity) || ((HomeActivity) context).workspace == null) {
            return null;
        }
        Intent target = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        ComponentName component = target != null ? target.getComponent() : null;
        if (component == null) {
            return null;
        }
        for (AppInfo2 app : ((HomeActivity) context).workspace.allApps) {
            if (app.packageName.equals(component.getPackageName()) && app.className.equals(component.getClassName())) {
                return app;
            }
        }
        return null;
    }
}
