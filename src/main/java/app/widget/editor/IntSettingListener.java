/*
 * Style-grid callback for SettingsPopup: it stores the picked style index in countdownData.style
 * and then redraws the popup preview.
 */
package app.widget.editor;

import app.picker.ClockStyleAdapter;

public final class IntSettingListener implements ClockStyleAdapter.ClockStyleListener {
    public final SettingsPopup editor;

    @Override
    public final void onStyleSelected(int i) {
        SettingsPopup editor = this.editor;
        editor.countdownData.style = i;
        editor.refreshPreview();
    }

    public IntSettingListener(SettingsPopup settingsPopup) {
        this.editor = settingsPopup;
    }
}
