/*
 * Callback given to CountdownEditor's icon grid adapter. It stores the received list in
 * countdownData.icons and redraws right away.
 */
package app.widget.editor;

import app.picker.ColorAdapter2;

import java.util.ArrayList;

/**
 * Sets the picked icon's layers as the countdown's icon, then redraws.
 */
public final class IconClearListener implements ColorAdapter2.ColorSelectListener {
    public final CountdownEditor editor;

    @Override
    public final void onColorSelected(ArrayList arrayList) {
        CountdownEditor editor = this.editor;
        editor.countdownData.icons = arrayList;
        editor.refreshPreview();
    }

    public IconClearListener(CountdownEditor countdownEditor) {
        this.editor = countdownEditor;
    }
}
