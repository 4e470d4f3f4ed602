/*
 * Represents a widget item with no extra fields, given a time-based id.
 */
package app.model;

import launcher.item.WidgetInfo;

public class PlainItem extends WidgetInfo {

    public PlainItem(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
    }
}
