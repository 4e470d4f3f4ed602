package com.applovin.exoplayer2.b;

/**
 * The app's shared offset helper (kept under the package and name its callers use): value scaled
 * by numerator / denominator, plus start, e.g. a(60, 7, 6, 10) is 80.
 */
public final class k0_2 {

    public static int a(int value, int numerator, int denominator, int start) {
        return value * numerator / denominator + start;
    }
}
