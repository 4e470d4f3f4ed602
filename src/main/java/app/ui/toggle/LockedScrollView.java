/*
 * A scroll view linked to another view: while that view is shifted horizontally, it reports that
 * it can scroll and consumes touches without scrolling.
 */
package app.ui.toggle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class LockedScrollView extends ScrollView {
    public final View slidingView;

    public LockedScrollView(Context ctx, View slidingView) {
        super(ctx);

        this.slidingView = slidingView;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Any non-zero horizontal shift makes this report true for both directions, whatever the
        // content.
        return slidingView.getTranslationX() != 0 || super.canScrollVertically(direction);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While shifted, it returns true without calling super, so touches are taken but the
        // content does not scroll.
        return slidingView.getTranslationX() != 0 || super.onTouchEvent(ev);
    }
}
