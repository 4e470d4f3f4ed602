/*
 * Handles the automatic theme switch. It stores the new state in the dialog's notchEnabled field
 * and in the "view_notch" preference, then refreshes the option dimming. When the switch is turned
 * on, it compares IconHelper.isDaytime() with the stored theme. If they differ, it stores the
 * daytime result as the theme and closes through applyAndClose.
 */
package app.settings.display;

import app.icons.AppPrefs;
import app.icons.IconHelper;

import app.ui.toggle.SwitchContainer;

/**
 * Switch listener for the automatic theme toggle.
 */
public final class NotchSwitchListener implements SwitchContainer.SwitchStatusListener {

    public final LayoutSettingsDialog owner;

    public NotchSwitchListener(LayoutSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onStatusChanged(boolean statusOn) {
        LayoutSettingsDialog ctx = owner;

        ctx.notchEnabled = statusOn;
        ctx.updateOptionAlpha();

        ctx.getContext().getSharedPreferences("sharedpreferences", 0)
                .edit()
                .putBoolean("view_notch", statusOn)
                .apply();

        if (ctx.notchEnabled) {
            boolean isDay = IconHelper.isDaytime();
            boolean current = AppPrefs.isThemeLauncher(ctx.getContext());

            // When the theme already matches, nothing is stored and the dialog stays open; turning
            // the switch off never changes the theme.
            if (isDay != current) {
                AppPrefs.setThemeLauncher(ctx.getContext(), isDay);
                ctx.applyAndClose();
            }
        }
    }
}
