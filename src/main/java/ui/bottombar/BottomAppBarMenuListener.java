/*
 * Finishes a menu animation on the bottom bar unless it was cancelled. A pending menu resource in
 * e0_3 is applied through n, then MenuTranslationRunnable sets the menu's position. When a menu
 * was swapped, the runnable is posted to the menu view so it runs later on the UI thread instead
 * of inside this callback. Otherwise it runs at once.
 */
package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarMenuListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final int offset;
    public final boolean animate;
    public boolean cancelled;

    public BottomAppBarMenuListener(BottomAppBar bar, ActionMenuView view, int offset, boolean animate) {
        bottomAppBar = bar;
        menuView = view;
        this.offset = offset;
        this.animate = animate;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android still calls onAnimationEnd after a cancel, so this flag is what skips the end
        // work.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (!cancelled) {

            int menu = this.bottomAppBar.e0_3;
            boolean flag = menu != 0;
            if (menu != 0) {
                // Zero means no pending menu, and resetting it before calling n means a pending
                // menu is applied once.
                this.bottomAppBar.e0_3 = 0;
                this.bottomAppBar.getMenu().clear();
                this.bottomAppBar.n(menu);
            }

            BottomAppBar bar1 = bottomAppBar;
            ActionMenuView view = menuView;
            int offset = this.offset;
            boolean flag2 = animate;
            Runnable runnable = new MenuTranslationRunnable(bar1, view, offset, flag2);
            if (flag) {
                menuView.post(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
