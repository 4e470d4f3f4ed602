/*
 * Orders apps by label, ignoring case; BY_NAME is the shared instance the apps section sorts with.
 */
package app.suggestions;

import java.util.Comparator;

import launcher.item.AppInfo2;

public final class AppNameComparator implements Comparator {
    public static final AppNameComparator BY_NAME = new AppNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both labels are lowercased before the plain String comparison.
        return ((AppInfo2) obj).label.toLowerCase().compareTo(((AppInfo2) obj2).label.toLowerCase());
    }
}
