/*
 * Orders PhotoItem objects by itemName using String.compareTo, so the order is case-sensitive; a
 * shared INSTANCE is provided.
 */
package app.icons;

import model.PhotoItem;

import java.util.Comparator;

public final class ContactComparator implements Comparator {
    public static final ContactComparator INSTANCE = new ContactComparator();

    @Override
    public final int compare(Object x0, Object x1) {
        return ((PhotoItem) x0).itemName.compareTo(((PhotoItem) x1).itemName);
    }
}
