/*
 * Forwards a view click to onButtonClick on the ColorPickerView given at construction.
 */
package app.theme;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final ColorPickerView colorPicker;

    public ButtonClickListener(ColorPickerView colorPickerView) {
        this.colorPicker = colorPickerView;
    }

    @Override
    public final void onClick(View view) {
        this.colorPicker.onButtonClick();
    }
}
