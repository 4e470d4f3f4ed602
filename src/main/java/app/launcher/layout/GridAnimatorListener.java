/*
 * Empties LauncherGrid.pendingAnimations when the animator set it listens to ends or is cancelled,
 * so queued fade-ins are not played a second time.
 */
package app.launcher.layout;

import android.animation.Animator;

/**
 * Listener of a grid page's first animator set, which plays the fade-ins queued while the page was
 * restored: once they have run, the queue is emptied.
 */
public final class GridAnimatorListener implements Animator.AnimatorListener {
    public final LauncherGrid grid;

    public GridAnimatorListener(LauncherGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        grid.pendingAnimations.clear();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled set clears the queue just as a finished one does, so no fade-in is left
        // queued either way.
        grid.pendingAnimations.clear();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
