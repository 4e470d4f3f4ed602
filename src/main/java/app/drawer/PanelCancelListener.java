/*
 * Click handler that calls hide() on its SearchPanel; the panel attaches it to its cancel label.
 */
package app.drawer;

import android.view.View;

public final class PanelCancelListener implements View.OnClickListener {
    public final SearchPanel panel;

    @Override
    public final void onClick(View v) {
        panel.hide();
    }

    public PanelCancelListener(SearchPanel panel) {
        super();
        this.panel = panel;
    }
}
