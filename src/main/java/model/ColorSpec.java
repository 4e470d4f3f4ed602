/*
 * Immutable triple of colour ints; the one-argument constructor marks a plain colour by setting
 * the other two to -1, e.g. new ColorSpec(c) gives (c, -1, -1).
 */
package model;

/**
 * A colour choice: a three-colour gradient (primary, secondary, tertiary), or one plain colour
 * with the secondary and tertiary colours at -1.
 */
public class ColorSpec {
    public final int primary;
    public final int secondary;
    public final int tertiary;

    public ColorSpec(int primary, int secondary, int tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public ColorSpec(int color) {
        this(color, -1, -1);
    }
}
