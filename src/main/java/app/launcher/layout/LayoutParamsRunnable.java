/*
 * Applies a prepared LinearLayout.LayoutParams to the WidgetPanel's widgetContainer when run, so
 * the layout change can be posted for later instead of made at once. Both references are fixed at
 * construction.
 */
package app.launcher.layout;

import android.widget.LinearLayout;

public final class LayoutParamsRunnable implements Runnable {
    public final WidgetPanel controller;
    public final LinearLayout.LayoutParams params;

    public LayoutParamsRunnable(WidgetPanel controller, LinearLayout.LayoutParams params) {
        super();
        this.controller = controller;
        this.params = params;
    }

    @Override
    public final void run() {
        WidgetPanel controller = this.controller;
        LinearLayout.LayoutParams params = this.params;
        controller.widgetContainer.setLayoutParams(params);
    }
}
