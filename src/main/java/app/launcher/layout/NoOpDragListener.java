/*
 * Shared drag listener that ignores every event but returns true, so the view it is set on keeps
 * getting the rest of a drag.
 */
package app.launcher.layout;

import android.view.DragEvent;
import android.view.View;

public final class NoOpDragListener implements View.OnDragListener {
    public static final NoOpDragListener INSTANCE = new NoOpDragListener();

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        int value = WidgetPanel.INITIAL_VALUE;
        return true;
    }
}
