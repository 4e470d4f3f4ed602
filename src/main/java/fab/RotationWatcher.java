package fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

/**
 * This OnPreDrawListener is intended to be attached to the FAB's ViewTreeObserver. It serves as
 * a watch dog, which notices if the FAB's rotation has changed.
 */
public class RotationWatcher implements ViewTreeObserver.OnPreDrawListener {

    public final FloatingActionButtonImpl fab;

    public RotationWatcher(FloatingActionButtonImpl fab) {
        this.fab = fab;
    }

    @Override
    public boolean onPreDraw() {
        FloatingActionButtonImpl fab = this.fab;
        final float rotation = fab.r.getRotation();
        // k is updated before t() is called, so t() sees the new rotation. An unchanged rotation
        // skips the call entirely.
        if (fab.k != rotation) {
            fab.k = rotation;
            fab.t();
        }

        // Returning true lets the current draw pass proceed.
        return true;
    }
}
