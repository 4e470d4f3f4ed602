/*
 * The reverse of the fade-in listener. When the bar's animation starts, it fades c from opaque to
 * transparent, and d only if visible; when the animation ends, it passes the stored dismissEvent
 * to bar.d.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class SnackbarFadeOutListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;
    /**
     * Captured at construction and used only at animation end.
     */
    public final int dismissEvent;

    public SnackbarFadeOutListener(BaseTransientBottomBar bar, int event) {
        this.bar = bar;
        this.dismissEvent = event;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        SnackbarContentLayout content = (SnackbarContentLayout) this.bar.d;
        content.c.setAlpha(1f);
        long duration = 180;
        // There is no start delay here, so the 180 ms fade begins as soon as the bar's animation
        // starts.
        long delay = 0;
        content.c.animate().alpha(0f).setDuration(duration).setStartDelay(delay).start();
        if (content.d.getVisibility() == View.VISIBLE) {
            content.d.setAlpha(1f);
            content.d.animate().alpha(0f).setDuration(duration).setStartDelay(delay).start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.bar.d(this.dismissEvent);
    }
}
