/*
 * Hooks a bottom-bar animation by incrementing the bar's d0 when it starts. When it ends,
 * cancelled or not, it calls BottomAppBar.x and then sets the bar's U to null.
 */
package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarSlideListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    public BottomAppBarSlideListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bar.d0++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.x(bar);
        bar.U = null;
    }
}
