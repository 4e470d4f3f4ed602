/*
 * Forwards a click on the panel's add button to the panel it was built with, which then opens the
 * widget dialog.
 */
package widget.ui;

import android.view.View;

public final class AddWidgetClickListener
    implements android.view.View.OnClickListener
{

    public final WidgetPanelView panel;

    @Override
    public final void onClick(View view)
    {
        panel.showWidgetDialog();
    }

    public AddWidgetClickListener(WidgetPanelView widgetpanelview)
    {
        panel = widgetpanelview;
    }
}
