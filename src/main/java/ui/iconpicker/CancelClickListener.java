/*
 * Cancel button handler that dismisses the IconPickerDialog set as the overlay's pick listener;
 * any other listener type makes the cast throw.
 */
package ui.iconpicker;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    
    public final IconPickerOverlay picker;
    
    @Override
    public final void onClick(View view) {
        ((IconPickerDialog)this.picker.pickListener).dismiss();
    }

    public CancelClickListener(IconPickerOverlay picker) {
        this.picker = picker;
    }
}
