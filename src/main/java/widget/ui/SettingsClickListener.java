/*
 * On click, asks the panel's owning home screen to open widget settings for the panel's current
 * targetInfo, passing null as the first argument; owner must be set first.
 */
package widget.ui;

import android.view.View;

public final class SettingsClickListener
    implements android.view.View.OnClickListener
{

    public final WidgetPanelView panel;

    @Override
    public final void onClick(View view)
    {
        WidgetPanelView widgetpanelview = panel;
        widgetpanelview.owner.openWidgetSettings(null, widgetpanelview.targetInfo);
    }

    public SettingsClickListener(WidgetPanelView widgetpanelview)
    {
        panel = widgetpanelview;
    }
}
