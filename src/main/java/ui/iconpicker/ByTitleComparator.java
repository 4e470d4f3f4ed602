/*
 * Raw Comparator ordering AppInfo2 entries by label with case-sensitive String.compareTo; a null
 * label throws.
 */
package ui.iconpicker;

import launcher.item.AppInfo2;

import java.util.Comparator;

public final class ByTitleComparator implements Comparator {
    public static final ByTitleComparator BY_TITLE = new ByTitleComparator();

    @Override
    public final int compare(Object first, Object second) {
        return ((AppInfo2) first).label.compareTo(((AppInfo2) second).label);
    }
}
