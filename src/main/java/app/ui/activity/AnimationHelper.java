/*
 * Gives a property animator a decelerate interpolator with the given factor, then starts it
 * straight away.
 */
package app.ui.activity;

import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

public final class AnimationHelper {
    public static void animateDecelerate(float factor, ViewPropertyAnimator animator) {
        animator.setInterpolator(new DecelerateInterpolator(factor))
                .start();
    }
}
