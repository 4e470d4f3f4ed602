/*
 * Dexter listener for the storage permission request tied to StorageDialogHandler. A grant needs
 * no action, a rationale request just continues the request, and a denial finishes the fragment's
 * activity, so setup stops without the permission.
 */
package launcher.setup;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class StoragePermissionListener implements PermissionListener {
    public final StorageDialogHandler storageDialog;

    public StoragePermissionListener(StorageDialogHandler dialogHandler) {
        this.storageDialog = dialogHandler;
    }
    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        // No rationale is shown; the request goes straight on to the system prompt.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        storageDialog.fragment.getActivity().finish();
    }
}
