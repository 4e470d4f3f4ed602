/*
 * Click handler that cancels its WidgetChooserDialog, so a tap on the dialog's cancel label closes
 * it as a cancel.
 */
package app.widget2;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final WidgetChooserDialog dialog;

    @Override
    public final void onClick(View v) {
    dialog.cancel();
    }

    public CancelClickListener(WidgetChooserDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
