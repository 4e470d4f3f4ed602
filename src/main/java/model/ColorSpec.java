package model;

/**
 * A colour choice: a three-colour gradient, or one plain colour with the centre and end colours
 * at -1.
 */
public class ColorSpec {
    public final int startColor;
    public final int centerColor;
    public final int endColor;

    public ColorSpec(int startColor, int centerColor, int endColor) {
        this.startColor = startColor;
        this.centerColor = centerColor;
        this.endColor = endColor;
    }

    public ColorSpec(int color) {
        this(color, -1, -1);
    }
}
