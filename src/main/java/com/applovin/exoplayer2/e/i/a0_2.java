package com.applovin.exoplayer2.e.i;

/**
 * The app's shared number-to-text helper (kept under the package and name its callers use): the
 * number followed by suffix, e.g. a(7, "") is "7".
 */
public final class a0_2 {

    public static String a(int number, String suffix) {
        return number + suffix;
    }
}
