/*
 * Colour grid listener tied to one editor: host, set once in the constructor, is the editor it
 * reports to and its only state.
 */
package app.widget.editor;

import app.picker.ColorAdapter;

/**
 * The editors' colour grid listener: the grid's cells and its colour dialog report the picked
 * colour (or null, for "pick an image") to the editor's onColorSelected.
 */
public final class ColorPicker implements ColorAdapter.ColorPickListener {
    public final BaseEditor host;

    public ColorPicker(BaseEditor host) {
        this.host = host;
    }
}
