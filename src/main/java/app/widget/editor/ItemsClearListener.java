package app.widget.editor;

import app.picker.ColorAdapter2;

import java.util.ArrayList;

/**
 * Sets the picked icon's layers as the day counter's icon, then redraws.
 */
public final class ItemsClearListener implements ColorAdapter2.ColorSelectListener {
    public final SettingsPopup editor;

    @Override
    public final void onColorSelected(ArrayList arrayList) {
        SettingsPopup editor = this.editor;
        editor.countdownData.icons = arrayList;
        editor.refreshPreview();
    }

    public ItemsClearListener(SettingsPopup settingsPopup) {
        this.editor = settingsPopup;
    }
}
