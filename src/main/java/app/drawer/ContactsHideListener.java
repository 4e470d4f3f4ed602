/*
 * Click handler that calls hide() on its ContactsPanel; the panel attaches it to itself, so taps
 * on the overlay close it.
 */
package app.drawer;

import android.view.View;

public final class ContactsHideListener implements View.OnClickListener {
    public final ContactsPanel panel;

    @Override
    public final void onClick(View v) {
        panel.hide();
    }

    public ContactsHideListener(ContactsPanel panel) {
        super();
        this.panel = panel;
    }
}
