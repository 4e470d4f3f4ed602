package wallpaper;

import java.util.Comparator;

import images.ImageSource;

// Orders items by the last path segment, descending; null entries compare as equal
public final class NameComparator implements Comparator {

    public static final NameComparator INSTANCE;

    static {
        INSTANCE = new NameComparator();
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        int result = 0;

        // Segments keep their leading slash, so "/b.jpg" sorts before "/a.jpg"; a path without a
        // slash compares in full.
        if (lhs != null && rhs != null) {
            result = ((ImageSource) rhs).path.substring(((ImageSource) rhs).path.lastIndexOf("/")).compareTo(((ImageSource) lhs).path.substring(((ImageSource) lhs).path.lastIndexOf("/")));
        }

        return result;
    }
}
