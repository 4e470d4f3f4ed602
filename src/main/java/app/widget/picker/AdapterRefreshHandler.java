/*
 * Handler callback that, ignoring the message's what code, refills the picker adapter's displayed
 * list from its full apps list and redraws the rows.
 */
package app.widget.picker;

import android.os.Handler;
import android.os.Message;

public final class AdapterRefreshHandler implements Handler.Callback {
    public final WidgetPickerPanel panel;

    public AdapterRefreshHandler(WidgetPickerPanel widgetPickerPanel) {
        this.panel = widgetPickerPanel;
    }

    @Override
    public final boolean handleMessage(Message message) {
        WidgetPickerPanel widgetPickerPanel = this.panel;
        // Clearing first keeps a repeated refresh from duplicating rows.
        widgetPickerPanel.adapter.displayed.clear();
        widgetPickerPanel.adapter.displayed.addAll(widgetPickerPanel.adapter.apps);
        widgetPickerPanel.adapter.notifyDataSetChanged();
        return true;
    }
}
