/*
 * Dexter callback for the READ_CONTACTS request. Grant and denial both call loadContacts(false),
 * which keeps the current query and checks the permission again itself, so the section either
 * keeps the button or starts loading contacts.
 */
package app.suggestions;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class ContactsPermissionListener implements PermissionListener {
    public final ContactsSectionView host;

    public ContactsPermissionListener(ContactsSectionView host) {
        this.host = host;
    }

    @Override // com.karumi.dexter.listener.single.PermissionListener
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // On denial loadContacts finds the permission still missing and keeps the permission
        // button shown.
        host.loadContacts(false);
    }

    @Override // com.karumi.dexter.listener.single.PermissionListener
    public void onPermissionGranted(PermissionGrantedResponse response) {
        host.loadContacts(false);
    }

    @Override // com.karumi.dexter.listener.single.PermissionListener
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Lets the request continue without showing any rationale first.
        token.continuePermissionRequest();
    }
}
