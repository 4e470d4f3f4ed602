/*
 * Receives the contacts loaded by ContactLoader, appends them to the section's list and re-runs
 * the section's filter with its stored query, so the rows match the current search.
 */
package app.suggestions;

import java.util.ArrayList;

import app.icons.ContactLoader;

public final class ContactsLoadCallback implements ContactLoader.ContactLoadListener {
    public final ContactsSectionView host;

    @Override // app.icons.ContactLoader.ContactLoadListener
    public final void onAppsLoaded(ArrayList contacts) {
        ContactsSectionView host = this.host;
        host.contacts.addAll(contacts);
        host.filter(host.query);
    }

    public ContactsLoadCallback(ContactsSectionView host) {
        this.host = host;
    }
}
