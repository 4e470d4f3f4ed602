/*
 * Sets the menu view's horizontal translation to the value BottomAppBar.A returns for the view,
 * offset and animate flag. The work is wrapped as a Runnable so BottomAppBarMenuListener can run
 * it at once or post it.
 */
package ui.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuTranslationRunnable implements Runnable {

    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final int offset;
    public final boolean animate;

    public MenuTranslationRunnable(BottomAppBar bar, ActionMenuView view, int offset, boolean animate) {
        bottomAppBar = bar;
        menuView = view;
        this.offset = offset;
        this.animate = animate;
    }

    @Override
    public void run() {
        menuView.setTranslationX(bottomAppBar.A(menuView, offset, animate));
    }
}
