/*
 * Called by SwipeDismisser once the contacts list is swiped away; it removes the whole panel from
 * the panel's host layout.
 */
package app.drawer;

import app.ui.toggle.SwipeDismisser;

public final class ContactsDismissListener implements SwipeDismisser.DismissListener {
    public final ContactsPanel panel;

    @Override
    public final void onDismiss() {
        panel.host.removeView(this.panel);
    }

    public ContactsDismissListener(ContactsPanel panel) {
        super();
        this.panel = panel;
    }
}
