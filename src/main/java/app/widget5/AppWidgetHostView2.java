/*
 * A widget host view that shares its touches with a swipe listener and can take a gesture away
 * from the widget inside it. Each intercepted event goes to touchListener first. At each
 * touch-down scrollEnabled resets, and the item listener's owner gets an item click. The gesture
 * is intercepted while scrollEnabled or ring is set.
 */
package app.widget5;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

import app.folder.AppIconView;
import app.folder.AppWidgetListenerAdapter;
import app.home.SwipeTouchListener;

public class AppWidgetHostView2 extends AppWidgetHostView {
    public SwipeTouchListener touchListener;
    public boolean scrollEnabled;
    public boolean ring;
    public RingListener itemTouchResult;

    public interface RingListener {
    }

    public AppWidgetHostView2(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        SwipeTouchListener swipeTouchListener = this.touchListener;
        if (swipeTouchListener != null) {
            swipeTouchListener.onTouch(this, event);
        }

        // Action code 0 is MotionEvent.ACTION_DOWN.
        if (event.getActionMasked() == 0) {
            this.scrollEnabled = false;
            if (this.itemTouchResult != null) {
                // Requires the listener to be an AppWidgetListenerAdapter.
                AppIconView appIconView = ((AppWidgetListenerAdapter) this.itemTouchResult).owner;
                appIconView.touchListener.onItemClick(appIconView);
            }
        }
        // True sends the rest of the gesture to onTouchEvent instead of the widget's children.
        return this.scrollEnabled || this.ring;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the intercept path this does not check for null, so a listener must be set before
        // an intercept can happen.
        return this.touchListener.onTouch(this, event);
    }

    public void setItemTouchResult(RingListener listener) {
        this.itemTouchResult = listener;
    }

    public void setOnTouchListener(SwipeTouchListener listener) {
        this.touchListener = listener;
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public void setScrollEna(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
