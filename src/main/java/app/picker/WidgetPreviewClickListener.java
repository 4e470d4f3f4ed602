/*
 * Completes a pick from the widget chooser dialog: it closes the dialog, takes the provider at the
 * tapped position from the dialog's widget group, and adds it to the picker panel.
 */
package app.picker;

import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

import app.widget.picker.WidgetPickerPanel;
import app.widget2.WidgetChooserDialog;
import app.widget2.WidgetSelectListener;
import widget.ui.WidgetProviderGroup;

public final class WidgetPreviewClickListener implements View.OnClickListener {
    public final WidgetPreviewAdapter.WidgetPreviewViewHolder holder;

    public WidgetPreviewClickListener(WidgetPreviewAdapter.WidgetPreviewViewHolder widgetPreviewViewHolder) {
        this.holder = widgetPreviewViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WidgetPreviewAdapter.WidgetPreviewViewHolder widgetPreviewViewHolder = this.holder;
        WidgetPreviewAdapter.WidgetPreviewListener widgetPreviewListener = widgetPreviewViewHolder.adapter.listener;
        // This position indexes the dialog group's providers, so the adapter must list them in
        // that same order.
        int layoutPosition = widgetPreviewViewHolder.getLayoutPosition();
        WidgetChooserDialog widgetChooserDialog = ((WidgetSelectListener) widgetPreviewListener).dialog;
        // The dialog is cancelled first, but its listener and group are still read from it
        // afterward.
        widgetChooserDialog.cancel();
        WidgetChooserDialog.ChooserListener chooserListener = widgetChooserDialog.listener;
        AppWidgetProviderInfo appWidgetProviderInfo = widgetChooserDialog.widget.providers.get(layoutPosition);
        // The chooser listener must be the callback type built in AppClickListener2; the panel and
        // the group come from the values it holds.
        com.applovin.exoplayer2.a.o_2 chooserCallback = (com.applovin.exoplayer2.a.o_2) chooserListener;
        WidgetPickerPanel.PreviewItemListener clickListener = (WidgetPickerPanel.PreviewItemListener) chooserCallback.d;
        clickListener.panel.addWidget((WidgetProviderGroup) chooserCallback.e, appWidgetProviderInfo);
    }
}
