/*
 * Called by SwipeDismisser once the results list is swiped away; it removes the SearchPanel from
 * its host layout.
 */
package app.drawer;

import app.ui.toggle.SwipeDismisser;

public final class PanelDismissListener implements SwipeDismisser.DismissListener {
    public final SearchPanel panel;

    @Override
    public final void onDismiss() {
        panel.host.removeView(this.panel);
    }

    public PanelDismissListener(SearchPanel panel) {
        super();
        this.panel = panel;
    }
}
