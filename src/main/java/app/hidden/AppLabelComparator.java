/*
 * Orders AppInfo2 items by label with String.compareTo, so the order is case-sensitive; a
 * non-AppInfo2 argument throws ClassCastException.
 */
package app.hidden;

import java.util.Comparator;

import launcher.item.AppInfo2;

public final class AppLabelComparator implements Comparator {
    public static final AppLabelComparator INSTANCE = new AppLabelComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        return ((AppInfo2) o1).label.compareTo(((AppInfo2) o2).label);
    }
}
