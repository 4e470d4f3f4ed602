/*
 * Reads every launcher activity on a worker thread, builds an AppInfo2 for each one outside this
 * package, and sorts them by label. All reading and sorting happen on a local list. Only the final
 * append and the adapter refresh are posted to the main looper, so items and the adapter are
 * touched only there. The caller must have placed a RecyclerView.Adapter in holder.value before
 * that post runs.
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
import android.os.UserHandle;

import androidx.lifecycle.DelegatingHolder;
import androidx.recyclerview.widget.RecyclerView;

import launcher.item.AppInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the launchable apps (this app left out) sorted by label for the custom theme editor; the
 * list is filled into items on the main thread and the adapter the holder wraps is redrawn.
 */
public final class AppLoadTask implements Runnable {
    public final ArrayList<AppInfo2> items;
    public final Context context;
    /**
     * Its value is cast to RecyclerView.Adapter once the list is ready; anything else there throws
     * ClassCastException on the main thread.
     */
    public final DelegatingHolder holder;

    public AppLoadTask(ArrayList<AppInfo2> items, Context context, DelegatingHolder holder) {
        this.items = items;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void run() {
        final ArrayList<AppInfo2> apps = new ArrayList<>();
        String ownPackage = context.getPackageName();
        // From API 26 the apps of every user profile, such as a work profile, are read through
        // LauncherApps; older versions only query this user's MAIN/LAUNCHER activities.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            for (UserHandle profile : launcherApps.getProfiles()) {
                // A null package name asks for the launcher activities of all packages in that
                // profile.
                for (LauncherActivityInfo info : launcherApps.getActivityList(null, profile)) {
                    String packageName = info.getComponentName().getPackageName();
                    if (!packageName.equals(ownPackage)) {
                        // True when the owning app carries FLAG_SYSTEM, e.g. a preinstalled app.
                        boolean system = (info.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                        // getIcon(0) asks for the icon at the default density.
                        apps.add(new AppInfo2(context, info.getLabel().toString(), packageName, info.getName(), info.getIcon(0), system, 0));
                    }
                }
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                String packageName = info.activityInfo.packageName;
                if (!packageName.equals(ownPackage)) {
                    boolean system = (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    apps.add(new AppInfo2(context, info.loadLabel(context.getPackageManager()).toString(), packageName, info.activityInfo.name, info.loadIcon(context.getPackageManager()), system, 0));
                }
            }
        }
        Collections.sort(apps, new Comparator<AppInfo2>() {
            @Override
            public int compare(AppInfo2 a, AppInfo2 b) {
                // Case is ignored, so "apple" sorts before "Zoom" although 'Z' precedes 'a' in
                // plain string order.
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Appends after whatever items already holds; nothing is cleared, so a second run
                // adds every app again.
                items.addAll(apps);
                ((RecyclerView.Adapter) holder.value).notifyDataSetChanged();
            }
        });
    }
}
