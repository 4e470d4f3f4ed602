/*
 * Each check asks the system again and nothing is cached, so a call made after the user returns
 * from settings sees a new grant.
 */
package app.icons;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks of permissions and special access: runtime permissions, all-files access, notification
 * access, drawing over other apps, and whether this app is the default home screen.
 */
public class DeviceUtils {
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        // On API 30 and later both the runtime permission and all-files access are required;
        // earlier, only the permission counts.
        return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) && hasAllFilesAccess(context);
    }

    // All-files access exists from API 30; before that the storage permission covers it.
    public static boolean hasAllFilesAccess(Context context) {
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }
        return true;
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // Matches by package name, so any enabled listener service of this app counts.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean canDrawOverlays(Context context) {
        // Below API 23 the overlay permission is granted at install, so true is returned without
        // asking.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public static boolean isDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // With MATCH_DEFAULT_ONLY and no default home chosen, the system's chooser activity
        // resolves instead, so this returns false until the user picks one.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }
}
