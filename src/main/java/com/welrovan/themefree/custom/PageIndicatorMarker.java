/*
 * A page dot that stacks two ImageViews and marks the current page by fading and scaling the upper
 * one. onFinishInflate picks or creates the pair and starts with the active dot hidden at half
 * size. deactivate returns to that state, either at once or animated. The two dot fields are set
 * only in onFinishInflate, so the marker must be inflated before deactivate is called.
 */
package com.welrovan.themefree.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One page dot: the inactive dot with the active one over it, shown by alpha and scale. Inflated
 * from R.layout.page_indicator_marker; the two dots are its first two image children, or made here
 * when the layout has none.
 */
public class PageIndicatorMarker extends FrameLayout {

    public ImageView inactiveMarker;
    public ImageView activeMarker;

    public PageIndicatorMarker(Context context) {
        this(context, null);
    }

    public PageIndicatorMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both of the first two children must be ImageViews. Otherwise two new dots are added
        // after the layout's own children.
        if (getChildCount() >= 2 && getChildAt(0) instanceof ImageView && getChildAt(1) instanceof ImageView) {
            inactiveMarker = (ImageView) getChildAt(0);
            activeMarker = (ImageView) getChildAt(1);
        } else {
            inactiveMarker = new ImageView(getContext());
            addView(inactiveMarker, new LayoutParams(-1, -1));
            activeMarker = new ImageView(getContext());
            addView(activeMarker, new LayoutParams(-1, -1));
        }
        // This is the hidden state, alpha 0 at half scale, which deactivate restores.
        activeMarker.setAlpha(0f);
        activeMarker.setScaleX(0.5f);
        activeMarker.setScaleY(0.5f);
    }

    /** Shows the inactive dot, at once or in 175 ms. */
    public void deactivate(boolean immediate) {
        if (immediate) {
            // Cancelling first stops a running animation from overwriting the values set just
            // below.
            activeMarker.animate().cancel();
            activeMarker.setAlpha(0f);
            activeMarker.setScaleX(0.5f);
            activeMarker.setScaleY(0.5f);
            inactiveMarker.animate().cancel();
            inactiveMarker.setAlpha(1f);
        } else {
            // Both dots animate together over 175 ms toward the same end state as the immediate
            // branch.
            activeMarker.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(175).start();
            inactiveMarker.animate().alpha(1f).setDuration(175).start();
        }
    }
}
