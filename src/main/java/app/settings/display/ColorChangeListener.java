/*
 * Shared stateless listener given to the color picker dialog; it ignores each live color change
 * while the user picks.
 */
package app.settings.display;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * Listen for color changes (does nothing).
 */
public final class ColorChangeListener implements OnColorChangedListener {
    public static final ColorChangeListener INSTANCE = new ColorChangeListener();

    @Override
    public final void onColorChanged(int color) {
    }
}
