/*
 * Dexter callbacks for the storage permission requested by SettingsView's change-icon row. After a
 * grant, it rereads the view's lastClickedId and settingResult (which must be a
 * SetupIntentLauncher) and runs the theme step unless the default-launcher prompt is shown. A
 * denial does nothing.
 */
package settings.ui;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welrovan.themefree.R;

import launcher.setup.SetupFragment;
import launcher.setup.SetupIntentLauncher;
import launcher.setup.ThemeViewStep;

public class StoragePermissionListener implements PermissionListener {
    public final SettingsView settingsView;

    public StoragePermissionListener(SettingsView settingsView) {
        super();
        this.settingsView = settingsView;
    }

    @Override
    public void onPermissionGranted(
            PermissionGrantedResponse response) {
        if (settingsView.lastClickedId == R.id.change_icon) {
            SetupIntentLauncher launcher = (SetupIntentLauncher) settingsView.settingResult;
            if (!launcher.fragment.showDefaultLauncherPrompt()) {
                SetupFragment.showAdThenRun(launcher.fragment, new ThemeViewStep(launcher));
            }
        }
    }

    @Override
    public void onPermissionDenied(
            PermissionDeniedResponse response) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(
            PermissionRequest permission,
            PermissionToken token) {
        // Continuing the request skips any explanation and lets the system permission dialog
        // appear again.
        token.continuePermissionRequest();
    }
}
