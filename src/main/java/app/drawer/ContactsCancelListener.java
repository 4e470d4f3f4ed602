/*
 * Click handler that calls hide() on its ContactsPanel; the panel attaches it to its cancel label.
 */
package app.drawer;

import android.view.View;

public final class ContactsCancelListener implements View.OnClickListener {
    public final ContactsPanel panel;

    @Override
    public final void onClick(View v) {
        panel.hide();
    }

    public ContactsCancelListener(ContactsPanel panel) {
        super();
        this.panel = panel;
    }
}
