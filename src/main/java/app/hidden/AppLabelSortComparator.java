/*
 * Orders AppInfo2 items by label with case-sensitive String.compareTo; HiddenAppsView.setApps
 * sorts its app list with it before display.
 */
package app.hidden;

import java.util.Comparator;

import launcher.item.AppInfo2;

public final class AppLabelSortComparator implements Comparator {
    public static final AppLabelSortComparator INSTANCE = new AppLabelSortComparator();
    @Override
    public final int compare(Object o1, Object o2) {
        return ((AppInfo2) o1).label.compareTo(((AppInfo2) o2).label);
    }
}
