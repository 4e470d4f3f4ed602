/*
 * Font grid listener that forwards each picked font name unchanged to setFontName on the editor
 * fixed when the listener was built.
 */
package app.widget.editor;

import app.picker.FontAdapter;

/**
 * Hands a font picked in the editor's font grid to the editor.
 */
public final class FontSelectListener implements FontAdapter.FontPickListener {
    public final BaseEditor editor;

    public FontSelectListener(BaseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onFontSelected(String fontName) {
        editor.setFontName(fontName);
    }
}
