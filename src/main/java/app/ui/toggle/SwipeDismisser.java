/*
 * Adds pull-down-to-dismiss to a RecyclerView. The constructor installs a scroll listener that
 * adds up the list's scroll offset, and a ViewTouchListener that drags the given view once that
 * offset is zero. The fields here are the drag state shared by those two listeners. On release,
 * the view springs back through resetPosition or slides down out of sight.
 */
package app.ui.toggle;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeDismisser
{
    /**
     * -1 means no drag start has been recorded for the current gesture.
     */
    public float startY;
    public boolean dismissable;
    public DismissListener listener;
    /**
     * Running sum of vertical scroll deltas; zero means the list is back at its starting position.
     */
    public int scrollOffset;
    public int screenWidth;
    public boolean dragging = false;
    public float lastY;
    public float dragDelta;
    /**
     * Latest RecyclerView scroll state; 2 is SCROLL_STATE_SETTLING, the fling phase.
     */
    public int scrollState;

    public SwipeDismisser(RecyclerView recyclerView, View view, boolean dismissable, DismissListener listener) {
        // Turns off the over-scroll glow, so the drag and bounce movements here are the only edge
        // effect.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.dismissable = dismissable;
        this.listener = listener;
        screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        startY = -1.0f;
        recyclerView.addOnScrollListener(new ScrollListener(this));
        recyclerView.setOnTouchListener(new ViewTouchListener(this, view, dismissable));
    }

    public void resetPosition(View view) {
        // Shared spring-back: 250 ms back to zero offset with a decelerating curve.
        view.animate().translationY(0.0f).setInterpolator(new DecelerateInterpolator(2.0f)).setDuration(250).start();
    }

    public interface DismissListener {
        void onDismiss();
    }

    public static class ScrollListener extends RecyclerView.OnScrollListener
    {
        private final SwipeDismisser owner;

        public ScrollListener(SwipeDismisser swipeDismisser)
        {
            owner = swipeDismisser;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            owner.scrollState = i;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int i, int i2) {
            SwipeDismisser dismisser = owner;
            dismisser.scrollOffset = i2 + dismisser.scrollOffset;
            // A fling that reaches the top with a step over 5 px bounces: a last step of -30 moves
            // the list down 30 px, then ResetRunnable springs it back.
            if (dismisser.scrollState == 2 && dismisser.scrollOffset == 0 && Math.abs(i2) > 5) {
                recyclerView.animate().translationY((float) (-i2)).setDuration(250).setInterpolator(new DecelerateInterpolator(2.0f)).withEndAction(new ResetRunnable(this, recyclerView)).start();
            }
        }

        public static class ResetRunnable implements Runnable {
            private final ScrollListener scrollListener;
            private final RecyclerView recyclerView;

            @Override
            public void run() {
                scrollListener.owner.resetPosition(this.recyclerView);
            }

            public ResetRunnable(ScrollListener scrollListener, RecyclerView recyclerView) {
                this.scrollListener = scrollListener;
                this.recyclerView = recyclerView;
            }
        }
    }

}
