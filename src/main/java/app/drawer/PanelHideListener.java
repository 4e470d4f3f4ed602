/*
 * Click handler that calls hide() on its SearchPanel; the panel attaches it to itself, covering
 * taps on the overlay.
 */
package app.drawer;

import android.view.View;

public final class PanelHideListener implements View.OnClickListener {
    public final SearchPanel panel;

    @Override
    public final void onClick(View v) {
        panel.hide();
    }

    public PanelHideListener(SearchPanel panel) {
        super();
        this.panel = panel;
    }
}
