/*
 * Dexter listener for one permission request made for a ThemeFinishCallback's activity: a denial
 * finishes that activity, and a grant changes nothing.
 */
package themeui;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class PermissionHandler implements PermissionListener {
    public final ThemeFinishCallback owner;

    public PermissionHandler(ThemeFinishCallback o) {
        owner = o;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        owner.activity.finish();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // Skips any rationale UI and lets the request go on to the system prompt.
        token.continuePermissionRequest();
    }
}
