/*
 * Handles the storage-permission dialog: confirm finishes the activity, and cancel posts a task on
 * a new Handler to run 300 ms later.
 */
package launcher.setup;

import android.os.Handler;

import androidx.emoji2.text.k_2;

import dialogs.ActionCallback;

public class StorageDialogHandler implements ActionCallback {
    public final SetupFragment fragment;

    public StorageDialogHandler(SetupFragment setupFragment) {
        this.fragment = setupFragment;
    }

    @Override
    public void onConfirm() {
        fragment.getActivity().finish();
    }

    @Override
    public void onCancel() {
        new Handler().postDelayed(new k_2(this), 300L);
    }
}
