/*
 * Style-grid callback for ColorClockEditor: it writes the picked style into clockData and redraws
 * the preview.
 */
package app.widget.editor;

import app.picker.ClockStyleAdapter;

public final class OpacityListener implements ClockStyleAdapter.ClockStyleListener {
    public final ColorClockEditor owner;

    @Override
    public final void onStyleSelected(int style) {
        owner.clockData.style = style;
        owner.refreshPreview();
    }

    public OpacityListener(ColorClockEditor editor) {
        this.owner = editor;
    }

}
