package app.home.cards;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener attached to the drag-handle view inside a {@link CityRowView}.
 * On touch it arms the drag list: gives haptic feedback, stores the touched
 * row as the item being dragged and sets the drag flag. Returns false so the
 * event is not consumed here.
 */
public final class DragHandleTouchListener implements View.OnTouchListener {

    public final CityRowView row;

    public DragHandleTouchListener(CityRowView row) {
        this.row = row;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        CityRowView r = row;
        CityDragListLayout dragList = (CityDragListLayout) r.dragListener;
        // The listener fires on every touch event on the handle, not only on the first one. Each
        // event repeats the haptic feedback and re-arms the drag.
        dragList.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        dragList.draggedItem = r;
        dragList.dragging = true;
        // Returning false lets the event travel up to CityDragListLayout.onTouchEvent, which does
        // the actual reordering.
        return false;
    }
}
