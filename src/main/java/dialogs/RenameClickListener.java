/*
 * Forwards clicks on the rename dialog's buttons to RenameDialog.onClick, so that dialog handles
 * both buttons in one place.
 */
package dialogs;

import android.view.View;

/**
 * Save and cancel buttons of the rename dialog: hands the click to the dialog.
 */
public final class RenameClickListener implements View.OnClickListener {
    public final RenameDialog dialog;

    public RenameClickListener(RenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onClick(v);
    }
}
