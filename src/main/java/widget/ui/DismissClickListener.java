/*
 * Closes the owning widget panel on click, and always passes false so that dismiss also scales the
 * content view back.
 */
package widget.ui;

import android.view.View;

public final class DismissClickListener
    implements android.view.View.OnClickListener
{

    public final WidgetPanelView panel;

    @Override
    public final void onClick(View view)
    {
        panel.dismiss(false);
    }

    public DismissClickListener(WidgetPanelView widgetpanelview)
    {
        panel = widgetpanelview;
    }
}
