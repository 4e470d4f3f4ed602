/*
 * Dialog callback for the default-launcher prompt: cancel opens the system Home settings screen
 * through the fragment's result launcher after setting pendingRequest to 10, and confirm does
 * nothing.
 */
package launcher.setup;

import android.content.Intent;

import dialogs.ActionCallback;

public class HomeSettingsHandler implements ActionCallback {
    public final SetupFragment fragment;

    public HomeSettingsHandler(SetupFragment setupFragment) {
        this.fragment = setupFragment;
    }

    @Override
    public void onCancel() {
        fragment.pendingRequest = 10;
        fragment.activityLauncher.launch(new Intent("android.settings.HOME_SETTINGS"), null);
    }

    @Override
    public void onConfirm() {

    }
}
