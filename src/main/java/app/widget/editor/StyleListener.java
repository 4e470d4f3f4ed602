/*
 * Style-grid callback for CountdownEditor: it stores the picked style index in countdownData.style
 * and redraws, which also updates the avatar button's visibility.
 */
package app.widget.editor;

import app.picker.ClockStyleAdapter;

public final class StyleListener implements ClockStyleAdapter.ClockStyleListener {
    public final CountdownEditor editor;

    @Override
    public final void onStyleSelected(int i) {
        CountdownEditor editor = this.editor;
        editor.countdownData.style = i;
        editor.refreshPreview();
    }

    public StyleListener(CountdownEditor countdownEditor) {
        this.editor = countdownEditor;
    }

}
