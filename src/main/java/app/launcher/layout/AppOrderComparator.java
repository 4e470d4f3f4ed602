/*
 * Sorts AppIconView items so that a higher priority from getApps() comes first, and equal
 * priorities fall back to ascending location, which keeps their grid order.
 */
package app.launcher.layout;

import android.view.animation.Interpolator;

import app.folder.AppIconView;

import java.util.Comparator;

// Orders icons by priority (highest first), then by their location.
public final class AppOrderComparator implements Comparator {
    public static final AppOrderComparator INSTANCE = new AppOrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments must be AppIconView instances; any other type throws ClassCastException
        // at these casts.
        AppIconView a = (AppIconView) obj;
        AppIconView other = (AppIconView) obj2;
        Interpolator interpolator = LauncherGrid.overshootInterpolator;
        // Example: priorities 3 and 5 give 5 - 3 = 2, so the second icon sorts first; equal
        // priorities with locations 4 and 7 give -3, so location 4 comes first.
        return a.getApps().getPriority() == other.getApps().getPriority()
                ? a.getLoc() - other.getLoc()
                : other.getApps().getPriority() - a.getApps().getPriority();
    }
}
