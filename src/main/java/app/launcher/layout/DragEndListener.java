/*
 * Drag listener for a WidgetPanel. When a drag ends, it posts a mode-0 DragEndRunnable to the
 * panel's pendingItem to show that item again and relayout, then schedules a mode-1
 * DragEndRunnable 300 ms later to save the widgets. It returns true for every event, so the view
 * keeps getting the rest of the drag.
 */
package app.launcher.layout;

import android.os.Handler;
import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Objects;

public final class DragEndListener implements View.OnDragListener {
    public final WidgetPanel controller;

    public DragEndListener(WidgetPanel controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        WidgetPanel controller = this.controller;
        Objects.requireNonNull(controller);
        if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            RelativeLayout item = controller.pendingItem;
            if (item != null) {
                // If pendingItem is null the restore step is skipped, but the save is still
                // scheduled.
                item.post(new DragEndRunnable(controller, 0));
            }
            (new Handler()).postDelayed(new DragEndRunnable(controller, 1), 300L);
        }
        return true;
    }
}
