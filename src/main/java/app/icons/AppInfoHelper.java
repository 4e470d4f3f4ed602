/*
 * Turns package manager and LauncherApps data into AppInfo2 records carrying label, package,
 * activity name, icon, a system-app flag, a category and the owning user. On Android O and later
 * loadApp searches LauncherApps across all profiles. On older versions it resolves the package's
 * launcher activities through the package manager and builds the record with createAppInfo.
 */
package app.icons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;

import java.util.List;

import launcher.item.AppInfo2;

/**
 * Builds the launcher's app records from the package manager.
 */
public final class AppInfoHelper {

    /**
     * The App Library category of an app: the category it declares (AppPrefs.getCategories lists
     * them), or -1 for Other.
     */
    public static int getCategory(ApplicationInfo info, String packageName) {
        // ApplicationInfo.category exists only from Android O. Before that, or with null info or
        // an undefined category, the result is -1, so an app declaring no category returns -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && info != null && info.category != ApplicationInfo.CATEGORY_UNDEFINED) {
            return info.category;
        }
        return -1;
    }

    public static AppInfo2 createAppInfo(Context context, ResolveInfo resolveInfo) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
        String packageName = resolveInfo.activityInfo.packageName;
        // The system flag is a bit test: true when FLAG_SYSTEM is set in ApplicationInfo.flags.
        AppInfo2 app = new AppInfo2(context, resolveInfo.loadLabel(packageManager).toString(), packageName,
                resolveInfo.activityInfo.name, resolveInfo.loadIcon(packageManager),
                (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0, getCategory(applicationInfo, packageName));
        // ResolveInfo carries no user, so the record is bound to the calling process's own user.
        app.user = Process.myUserHandle();
        return app;
    }

    /** The first launchable activity of a newly installed package, or null when it has none. */
    public static AppInfo2 loadApp(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            // Profiles are searched in the order LauncherApps returns them, and the first activity
            // found ends the search, so a package present in several profiles yields only one
            // record.
            for (UserHandle user : launcherApps.getProfiles()) {
                for (LauncherActivityInfo info : launcherApps.getActivityList(packageName, user)) {
                    ApplicationInfo applicationInfo = info.getApplicationInfo();
                    AppInfo2 app = new AppInfo2(context, info.getLabel().toString(), packageName, info.getName(),
                            info.getIcon(0), (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0,
                            getCategory(applicationInfo, packageName));
                    app.user = user;
                    return app;
                }
            }
            // A package with no launcher activity in any profile gives null.
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // setPackage limits the query to this package's launcher activities, and only the first
        // match is used.
        intent.setPackage(packageName);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return createAppInfo(context, list.get(0));
    }
}
