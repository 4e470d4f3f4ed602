/*
 * Forwards clicks to dismiss on the given BottomSheetDialog; the overlay uses it, so a tap outside
 * the sheet closes the sheet.
 */
package app.theme;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final BottomSheetDialog callback;

    public DismissClickListener(BottomSheetDialog callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.dismiss();
    }
}
