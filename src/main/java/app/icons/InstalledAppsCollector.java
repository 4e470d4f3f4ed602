/*
 * Runs on a worker thread to gather launchable activities, match them against saved items and
 * split them into two output lists before signalling the main thread. Saved items whose app is
 * still present and not hidden become restoredItems, taking the icon, user and system flag from
 * the device. Each unmatched device app goes to remainingApps. Both lists are filled in place
 * here, and only then is message 1 sent to a CancellableAppLoadHandler on the main looper, so that
 * handler reads them once they are complete.
 */
package app.icons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.Iterator;

import dialogs.InitDataLoader;
import entry.PackageEntry;
import launcher.item.AppInfo2;
import model.ThemeItem;

public final class InstalledAppsCollector implements Runnable {
    public final Context context;
    public final ArrayList restoredItems;
    public final ArrayList remainingApps;
    public final AppsLoadedListener shortcutStore;
    public final ArrayList savedItems;
    public final InitDataLoader iconCache;

    public InstalledAppsCollector(Context context, ArrayList savedItems, ArrayList restoredItems, ArrayList remainingApps, AppsLoadedListener listener, InitDataLoader initDataLoader) {
        this.context = context;
        this.savedItems = savedItems;
        this.restoredItems = restoredItems;
        this.remainingApps = remainingApps;
        this.shortcutStore = listener;
        this.iconCache = initDataLoader;
    }

    @Override
    public final void run() {
        Context context = this.context;
        ArrayList savedItems = this.savedItems;
        ArrayList restoredItems = this.restoredItems;
        ArrayList remainingApps = this.remainingApps;
        CancellableAppLoadHandler loadHandler = new CancellableAppLoadHandler(context, this.shortcutStore, restoredItems, remainingApps, this.iconCache);
        // Bound to the main looper, so the completion message is handled on the UI thread rather
        // than on this worker.
        Handler handler = new Handler(Looper.getMainLooper(), loadHandler);
        ArrayList deviceApps = new ArrayList();
        // From API 26, apps are listed through LauncherApps for every user profile; older versions
        // query the launcher intent for the current user only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            for (UserHandle profile : launcherApps.getProfiles()) {
                // A null package asks for the launcher activities of all packages in that profile,
                // including this app's own.
                for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, profile)) {
                    String packageName = launcherActivityInfo.getComponentName().getPackageName();
                    String className = launcherActivityInfo.getName();
                    ApplicationInfo applicationInfo = launcherActivityInfo.getApplicationInfo();
                    boolean isSystem = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    AppInfo2 info = new AppInfo2(context,
                            launcherActivityInfo.getLabel().toString(), packageName, className,
                            launcherActivityInfo.getIcon(0),
                            isSystem, AppInfoHelper.getCategory(
                            launcherActivityInfo.getApplicationInfo(), packageName));
                    // Keeps the profile so each entry records which user it belongs to.
                    info.user = profile;
                    deviceApps.add(info);
                }
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Only this branch skips the app's own package.
                if (packageName.equals(context.getPackageName())) {
                    continue;
                }
                AppInfo2 info = new AppInfo2(context,
                        resolveInfo.loadLabel(context.getPackageManager()).toString(),
                        packageName, resolveInfo.activityInfo.name,
                        resolveInfo.loadIcon(context.getPackageManager()),
                        (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0,
                        AppInfoHelper.getCategory(resolveInfo.activityInfo.applicationInfo, packageName));
                info.user = Process.myUserHandle();
                deviceApps.add(info);
            }
        }
        // Hidden apps are reduced to package names so the match below can test them with contains.
        ArrayList hiddenPackageNames = AppPrefs.getHiddenApps(context);
        ArrayList hiddenApps = new ArrayList();
        Iterator hiddenAppsIterator = hiddenPackageNames.iterator();
        while (hiddenAppsIterator.hasNext()) {
            PackageEntry packageEntry = (PackageEntry) hiddenAppsIterator.next();
            hiddenApps.add(packageEntry.packageName);
        }
        // With no saved items, every device app ends up in remainingApps.
        if (savedItems != null) {
            // a saved item is restored when its app is still installed and not hidden; that app then leaves the device list
            Iterator savedItemsIterator = savedItems.iterator();
            while (savedItemsIterator.hasNext()) {
                ThemeItem themeItem = (ThemeItem) savedItemsIterator.next();
                Iterator deviceAppsIterator = deviceApps.iterator();
                while (deviceAppsIterator.hasNext()) {
                    AppInfo2 info = (AppInfo2) deviceAppsIterator.next();
                    // A saved item matches when its category holds the activity class name and its
                    // preview holds the package name. A hidden app never matches, so it stays in
                    // the device list and reaches remainingApps.
                    if (themeItem.category.equals(info.className) && themeItem.preview.equals(info.packageName) &&
                            !hiddenApps.contains(themeItem.preview)) {
                        AppInfo2 restored = new AppInfo2(themeItem);
                        // the saved record holds the user's changes; the icon and user come from
                        // the device
                        restored.icon = info.icon;
                        restored.user = info.user;
                        restored.system = info.system;
                        restoredItems.add(restored);
                        // The list changes while its iterator is still open, so the break must
                        // follow at once; iterating further would throw
                        // ConcurrentModificationException. As a result, each saved item restores
                        // at most one app, and a removed app cannot be matched again by a later
                        // saved item.
                        deviceApps.remove(info);
                        break;
                    }
                }
            }
        }
        // Appended after all matching is done, in the order the apps were listed.
        if (deviceApps.size() > 0) {
            remainingApps.addAll(deviceApps);
        }
        handler.sendEmptyMessage(1);
    }
}
