/*
 * Click listener that starts the picker panel's animated close; the panel registers it on itself
 * in its constructor.
 */
package app.widget.picker;

import android.view.View;

public final class PanelCloseListener implements View.OnClickListener {
    public final WidgetPickerPanel panel;

    public PanelCloseListener(WidgetPickerPanel widgetPickerPanel) {
        this.panel = widgetPickerPanel;
    }

    @Override
    public final void onClick(View view) {
        panel.close();
    }
}
