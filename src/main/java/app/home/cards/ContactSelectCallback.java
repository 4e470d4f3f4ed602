/*
 * Gives ContactAdapter a callback object that holds the owning contacts card.
 */
package app.home.cards;

import app.widget.picker2.ContactAdapter;

public final class ContactSelectCallback implements ContactAdapter.ContactAdapterCallback {
    public final ContactsCard owner;

    public ContactSelectCallback(ContactsCard c) {
        owner = c;
    }
}
