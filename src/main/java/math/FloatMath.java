/*
 * One linear-interpolation helper; e.g. interpolate(10, 2, 0.5f, 1) gives (10 - 2) * 0.5 + 1 = 5.
 */
package math;

/**
 * Float helper of the switch animation.
 */
public class FloatMath {
    // (a - b) * t + base: moves from base toward base + a - b as t goes from 0 to 1.
    public static float interpolate(float a, float b, float t, float base) {
        return (a - b) * t + base;
    }
}
