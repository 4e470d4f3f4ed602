/*
 * A shared colour-change listener that ignores every update, so the picker dialog acts only on its
 * buttons.
 */
package app.theme;

import com.flask.colorpicker.OnColorChangedListener;

public final class NoOpColorListener implements OnColorChangedListener {

    public static final NoOpColorListener instance = new NoOpColorListener();

    @Override
    public final void onColorChanged(int color) {
        int unused = ColorPickerView.INITIAL_VALUE;
    }
}
