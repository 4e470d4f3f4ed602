/*
 * Ties CityAdapter's callback interface to a ContactsPanel, keeping the panel it is given; it
 * overrides nothing here.
 */
package app.drawer;

import app.widget.picker2.CityAdapter;

public final class ContactsItemListener implements CityAdapter.CityAdapterCallback {
    public final ContactsPanel panel;

    public ContactsItemListener(ContactsPanel panel) {
        super();
        this.panel = panel;
    }
}
