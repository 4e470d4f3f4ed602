/*
 * A shared listener with no effect, attached to the sheet so that taps on it never reach the
 * dismissing overlay.
 */
package app.theme;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        int i = BottomSheetDialog.DEFAULT_STATE;
    }
}
