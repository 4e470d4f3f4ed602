/*
 * Close-button click listener: every click only calls hidePanel on the editor it was built with,
 * and nothing is committed here.
 */
package app.widget.editor;

import android.view.View;

/**
 * The editor's close button: the sheet slides away and the edits are not applied.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final BaseEditor editor;

    public CloseClickListener(BaseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.hidePanel();
    }
}
