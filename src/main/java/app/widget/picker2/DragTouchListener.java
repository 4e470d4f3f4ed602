package app.widget.picker2;

import android.view.MotionEvent;
import android.view.View;

// On ACTION_UP after a drag reorder, rebinds all rows so they reflect their new positions.
public final class DragTouchListener implements View.OnTouchListener {
    public final ContactAdapter adapter;

    public DragTouchListener(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ContactAdapter adapter = this.adapter;
        // Action 1 is ACTION_UP. moved is set by ItemDragCallback.onMove, so plain taps skip the
        // rebind.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && adapter.moved) {
            adapter.moved = false;
            adapter.notifyItemRangeChanged(0, adapter.contacts.size());
        }
        // Returns false so the touch still reaches the list and its drag handling.
        return false;
    }
}
