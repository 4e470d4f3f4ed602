/*
 * Orders ThemeInfo entries by suffix in descending string order, so "_9" comes before "_10"; the
 * custom theme list is sorted with it.
 */
package app.theme3;

import app.model2.ThemeInfo;

import java.util.Comparator;

public final class ThemeNameComparator implements Comparator {
    public static final ThemeNameComparator COMPARATOR = new ThemeNameComparator();
    @Override
    public final int compare(final Object o1, final Object o2) {
        final ThemeInfo t1 = (ThemeInfo) o1;
        final ThemeInfo t2 = (ThemeInfo) o2;
        if(t1 == null || t2 == null){
            return 1;
        }
        return t2.suffix.compareTo(t1.suffix);
    }
}
