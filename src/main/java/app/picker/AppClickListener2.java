/*
 * Handles a tap on one app row of the widget picker: it looks up the row's provider group, then
 * either adds the group's single widget to the panel at once or opens a chooser dialog listing the
 * group's widgets.
 */
package app.picker;

import android.view.View;

import app.widget.picker.WidgetPickerPanel;
import app.widget2.WidgetChooserDialog;
import widget.ui.ItemListener;
import widget.ui.WidgetProviderGroup;

public final class AppClickListener2 implements View.OnClickListener {
    public final AppListAdapter2.AppViewHolder holder;

    public AppClickListener2(AppListAdapter2.AppViewHolder appViewHolder) {
        this.holder = appViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppListAdapter2.AppViewHolder appViewHolder = this.holder;
        AppListAdapter2 appListAdapter = appViewHolder.adapter;
        ItemListener appCallback = appListAdapter.callback;
        // The layout position indexes displayed directly, the same list onBindViewHolder used to
        // fill this row.
        WidgetProviderGroup appInfo = appListAdapter.displayed.get(appViewHolder.getLayoutPosition());
        // The adapter's callback must be a PreviewItemListener, or this cast fails; its panel
        // receives the new widget.
        WidgetPickerPanel.PreviewItemListener clickListener = (WidgetPickerPanel.PreviewItemListener) appCallback;
        clickListener.getClass();
        // A group with zero providers, or with two or more, takes the dialog path.
        if (appInfo.providers.size() == 1) {
            clickListener.panel.addWidget(appInfo, appInfo.providers.get(0));
            return;
        }

        // Display this app's widget selection dialog
        WidgetChooserDialog widgetChooserDialog = new WidgetChooserDialog(clickListener.panel.getContext(), appInfo, new com.applovin.exoplayer2.a.o_2(clickListener, appInfo));
        widgetChooserDialog.show();
    }
}
