package wallpaper;

import java.util.Comparator;

import model.image.ImageSource;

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
            result = ((ImageSource) rhs).largeUrl.substring(((ImageSource) rhs).largeUrl.lastIndexOf("/")).compareTo(((ImageSource) lhs).largeUrl.substring(((ImageSource) lhs).largeUrl.lastIndexOf("/")));
        }

        return result;
    }
}
