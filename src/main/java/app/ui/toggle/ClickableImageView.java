/*
 * An image view that passes every touch event, not only finished taps, to an optional listener
 * before normal touch handling runs.
 */
package app.ui.toggle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ClickableImageView extends AppCompatImageView {

    public OnClickIconListener clickListener;

    public interface OnClickIconListener {
        void onClick(View view);
    }

    public ClickableImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on each event of a gesture (down, moves, up), so one tap calls the listener
        // several times; super still runs, so standard click handling keeps working.
        if (clickListener != null)
            clickListener.onClick(this);
        return super.onTouchEvent(event);
    }

    public void setOnClickIcon(OnClickIconListener resultClick) {
        this.clickListener = resultClick;
    }

}
