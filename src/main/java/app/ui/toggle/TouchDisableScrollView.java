/*
 * A scroll view whose interception of touch events can be switched off, so it does not take
 * gestures away from its children for scrolling.
 */
package app.ui.toggle;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TouchDisableScrollView extends ScrollView {

    public boolean touchEnabled = true;// when false, touch events are not intercepted

    public TouchDisableScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if( touchEnabled ) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false means this view never takes a gesture away from a child.
            return false;
        }
    }

    public void setTouchDis(boolean t) {
        touchEnabled = t;
    }
}
