/*
 * Builds PathInterpolator easing curves from double control points; create is another name for
 * cubicBezier.
 */
package anim;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Cubic Bézier easing curves, given as CSS-style control points (x1, y1, x2, y2).
 */
public final class InterpolatorFactory {

    public static Interpolator cubicBezier(double x1, double y1, double x2, double y2) {
        // The end points (0,0) and (1,1) are implied, so only the two inner control points are
        // given.
        return new PathInterpolator((float) x1, (float) y1, (float) x2, (float) y2);
    }

    public static Interpolator create(double x1, double y1, double x2, double y2) {
        return cubicBezier(x1, y1, x2, y2);
    }
}
