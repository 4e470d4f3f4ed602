// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: Guava's Objects.
package com.applovin.exoplayer2.common.base;

import java.util.Arrays;

public final class Objects {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
