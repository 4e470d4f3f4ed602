/*
 * Click handler that calls enterEditMode on the WidgetPanel fixed at construction, whatever view
 * was clicked.
 */
package app.launcher.layout;

import android.view.View;

public final class ControllerClickListener implements View.OnClickListener {
    public final WidgetPanel controller;

    public ControllerClickListener(WidgetPanel controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.enterEditMode();
    }
}
