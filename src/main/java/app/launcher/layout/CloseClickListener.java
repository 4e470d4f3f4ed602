/*
 * Click handler that calls exitEditMode on the WidgetPanel fixed at construction, whatever view
 * was clicked.
 */
package app.launcher.layout;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final WidgetPanel controller;

    public CloseClickListener(WidgetPanel controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.exitEditMode();
    }
}
