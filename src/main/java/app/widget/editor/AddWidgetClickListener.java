/*
 * Sends every click to BaseEditor.commit() and keeps no state of its own, so all the saving
 * happens in the editor.
 */
package app.widget.editor;

import android.view.View;

/**
 * The editor's "Change widget" button: the edits are written to the widget and the sheet closes.
 */
public final class AddWidgetClickListener implements View.OnClickListener {
    public final BaseEditor editor;

    public AddWidgetClickListener(BaseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.commit();
    }
}
