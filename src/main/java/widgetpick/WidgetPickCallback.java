/*
 * An immutable pair carried through the location and weather flow, naming the picker panel to
 * return to and the widget to add once weather data exists.
 */
package widgetpick;

import android.view.View;

/**
 * What the location and weather flow reports back to once the weather is in: the widget picker
 * panel and the widget it was asked for (the section's string id, weather or colour clock).
 */
public class WidgetPickCallback {
    public final View panel;
    public final int widget;

    public WidgetPickCallback(View panel, int widget) {
        this.panel = panel;
        this.widget = widget;
    }
}
