/*
 * An animator listener for a BaseTransientBottomBar. When the bar's own animation starts, it fades
 * the content's c child from transparent to opaque, and d as well when visible; when the animation
 * ends, it calls bar.e().
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class SnackbarFadeInListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public SnackbarFadeInListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        SnackbarContentLayout content = (SnackbarContentLayout) this.bar.d;
        content.c.setAlpha(0f);
        long duration = 180;
        long delay = 70;
        // Each fade lasts 180 ms and starts 70 ms after the bar's animation begins.
        content.c.animate().alpha(1f).setDuration(duration).setStartDelay(delay).start();
        // A d view that is not visible is left untouched, so its alpha is not reset to 0.
        if (content.d.getVisibility() == View.VISIBLE) {
            content.d.setAlpha(0f);
            content.d.animate().alpha(1f).setDuration(duration).setStartDelay(delay).start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.bar.e();
    }
}
