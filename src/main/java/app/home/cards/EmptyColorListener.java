/*
 * Shared, stateless color-change listener that takes no action on the color; the picker dialog
 * uses it to ignore live changes.
 */
package app.home.cards;

import com.flask.colorpicker.OnColorChangedListener;

public final class EmptyColorListener implements OnColorChangedListener {
    public static final EmptyColorListener instance = new EmptyColorListener();

    @Override
    public final void onColorChanged(int i) {
        int value = WidgetCard.defaultValue;
    }
}
