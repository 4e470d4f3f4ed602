/*
 * Runs when SwipeDismisser reports the sheet swiped away: detaches the panel from the host's
 * getRlAll() container and restores the host's status view from the panel.
 */
package app.widget.picker;

import app.ui.toggle.SwipeDismisser;

public final class PanelDismissListener implements SwipeDismisser.DismissListener {
    public final WidgetPickerPanel panel;

    public PanelDismissListener(WidgetPickerPanel widgetPickerPanel) {
        this.panel = widgetPickerPanel;
    }

    @Override
    public final void onDismiss() {
        WidgetPickerPanel widgetPickerPanel = this.panel;
        // The index check skips removal when the panel is already detached.
        if (widgetPickerPanel.host.getRlAll().indexOfChild(widgetPickerPanel) != -1) {
            widgetPickerPanel.host.getRlAll().removeView(widgetPickerPanel);
        }
        widgetPickerPanel.host.setStatusView(widgetPickerPanel.statusView);
    }
}
