package app.theme;

import app.colorpicker.ColorChangeCallback;

/**
 * Shared listener that does nothing with colour changes.
 */
public final class NoOpColorListener implements ColorChangeCallback {

    public static final NoOpColorListener instance = new NoOpColorListener();

    @Override
    public final void onColorChanged(int color) {
        int unused = ColorPickerView.INITIAL_VALUE;
    }
}
