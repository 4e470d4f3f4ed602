/*
 * Click handler for the contacts section's permission button. It asks Dexter to check
 * READ_CONTACTS and passes the outcome to ContactsPermissionListener, which reloads the section.
 */
package app.suggestions;

import android.view.View;

import com.karumi.dexter.Dexter;

public final class ContactsPermissionClickListener implements View.OnClickListener {
    public final ContactsSectionView host;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContactsSectionView host = this.host;
        Dexter.withContext(host.getContext())
                .withPermission("android.permission.READ_CONTACTS")
                .withListener(new ContactsPermissionListener(host))
                .check();
    }

    public ContactsPermissionClickListener(ContactsSectionView host) {
        this.host = host;
    }
}
