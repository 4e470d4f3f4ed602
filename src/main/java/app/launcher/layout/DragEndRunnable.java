/*
 * Deferred step of a drag end, chosen by switchingField. Value 0 makes the WidgetPanel's
 * pendingItem visible, relays the items and then clears pendingItem. Any other value saves the
 * widgets. DragEndListener posts one of each.
 */
package app.launcher.layout;

import android.view.View;

public final class DragEndRunnable implements Runnable {
    public final WidgetPanel controller;
    public final int switchingField;

    public DragEndRunnable(WidgetPanel controller, int switchingField) {
        super();
        this.switchingField = switchingField;
        if (switchingField != 1) {
            this.controller = controller;
        } else {
            this.controller = controller;
        }
    }

    @Override
    public final void run() {
        switch (switchingField) {
            case 0: {
                WidgetPanel controller = this.controller;
                // pendingItem must still be set when this runs; it is cleared only after the
                // relayout has used the item.
                controller.pendingItem.setVisibility(View.VISIBLE);
                controller.relayoutItems(true);
                controller.pendingItem = null;
                return;
            }
            default:
                controller.saveWidgets();
        }
    }
}
