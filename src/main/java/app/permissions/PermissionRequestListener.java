/*
 * A Dexter single-permission listener for ActivityRequestPer. A grant and a denial both just ask
 * the activity's permissionChecker to refresh its state, so the outcome is read from there and not
 * from the response objects.
 */
package app.permissions;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welrovan.themefree.p019ui.ActivityRequestPer;

public class PermissionRequestListener implements PermissionListener {
    public final ActivityRequestPer activity;

    public PermissionRequestListener(ActivityRequestPer act) {
        this.activity = act;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        this.activity.permissionChecker.updatePermissionState();
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        this.activity.permissionChecker.updatePermissionState();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                   PermissionToken token) {
        // Continues the request straight away instead of showing any rationale first.
        token.continuePermissionRequest();
    }
}
