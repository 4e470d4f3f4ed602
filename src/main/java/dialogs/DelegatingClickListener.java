/*
 * Click listener that forwards every click, with its view, to the PremiumDialog it was built with.
 */
package dialogs;

import android.view.View;

// Delegates clicks to PremiumDialog.onClick
public final class DelegatingClickListener implements View.OnClickListener {
    public final PremiumDialog dialog;
    public DelegatingClickListener(PremiumDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.onClick(v);
    }
}
