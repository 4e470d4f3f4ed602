/*
 * Touch handler that SwipeDismisser installs on the list. On move, it starts a drag once the list
 * is at its top and the finger has gone more than 10 px down, then translates the target view. On
 * release, it springs the view back or slides it out. Drag state lives in the shared
 * SwipeDismisser, so the scroll listener's offset decides when a drag may start.
 */
package app.ui.toggle;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.api.client.TaskRunner;

public final class ViewTouchListener implements View.OnTouchListener {


    public final SwipeDismisser slider;
    public final View target;
    /**
     * Receives the dismissable flag; when false, the drag follows the finger at one third of the
     * distance.
     */
    public final boolean isBottom;

    public ViewTouchListener(SwipeDismisser swipeDismisser, View v, boolean b)
    {
        slider = swipeDismisser;
        target = v;
        isBottom = b;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        SwipeDismisser dismisser = slider;
        View view = target;
        boolean isBottom = this.isBottom;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dismisser.dragging) {
                // a slow drag settles back unless dragged far enough, a fast one settles back when moving up
                boolean settle = Math.abs(dismisser.dragDelta) <= 80.0f
                        ? event.getRawY() - dismisser.startY <= dismisser.screenWidth / 4
                        : dismisser.dragDelta <= 0.0f;
                // With screenWidth 1080 the threshold is 270: a slow release after 300 px goes on,
                // a fast one with a last step of +100 goes on, and any fast upward step settles.
                if (settle) {
                    dismisser.resetPosition(view);
                } else if (!dismisser.dismissable) {
                    dismisser.resetPosition(view);
                } else {
                    // Slides down by its own height in 250 ms, then runs TaskRunner on the
                    // dismisser.
                    view.animate().translationY((float) view.getHeight()).setInterpolator(new DecelerateInterpolator(2.0f)).setDuration(250).withEndAction(new TaskRunner(dismisser)).start();
                }
            }
            dismisser.dragging = false;
            // Reset so the next move event records a new start point.
            dismisser.startY = -1.0f;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dismisser.dragging) {
                dismisser.resetPosition(view);
            }
            dismisser.dragging = false;
            dismisser.startY = -1.0f;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The start is taken on the first move, since this listener does not record
            // ACTION_DOWN.
            if (dismisser.startY == -1.0f) {
                dismisser.startY = event.getRawY();
            }
            float distance = event.getRawY() - dismisser.startY;
            // Change since the previous move event; on release it tells a fast flick from a slow
            // drag.
            dismisser.dragDelta = event.getRawY() - dismisser.lastY;
            dismisser.lastY = event.getRawY();
            // A drag starts only when the list's scroll offset is zero, meaning it is at its top.
            if (dismisser.scrollOffset == 0 && distance > 10.0f && !dismisser.dragging) {
                dismisser.dragging = true;
            }
            if (dismisser.dragging) {
                if (!isBottom) {
                    // Adds resistance: a 90 px finger movement moves the view 30 px.
                    distance /= 3.0f;
                }
                view.setTranslationY(distance);
            }
        }
        // Consuming events while dragging stops the list from scrolling under the finger.
        return dismisser.dragging;
    }
}
