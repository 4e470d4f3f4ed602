/*
 * Click handler that asks the WidgetPanel's pendingStatus to show the widget picker; pendingStatus
 * must be non-null when a click arrives.
 */
package app.launcher.layout;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {
    public final WidgetPanel controller;

    public ToolbarClickListener(WidgetPanel controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        this.controller.pendingStatus.showWidgetPicker();
    }
}
