/*
 * Click listener that does nothing visible; the picker overlay sets it on its backdrop so taps
 * there are consumed.
 */
package ui.iconpicker;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int mode = IconPickerOverlay.DEFAULT_MODE;
    }
}
