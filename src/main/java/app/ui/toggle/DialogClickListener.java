/*
 * Passes the click and its View unchanged to RateDialog.onClick, so the dialog's own handler
 * decides what the click does.
 */
package app.ui.toggle;

import android.view.View;

import dialogs.RateDialog;

/**
 * Cancel button of the rate dialog: hands the click to the dialog, which closes itself.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final RateDialog dialog;

    public DialogClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onClick(v);
    }
}
