/*
 * Click handler for the light theme option. It is ignored while the automatic switch is on;
 * otherwise it marks light as chosen, stores true as the theme flag, then broadcasts and finishes
 * the host through applyAndClose.
 */
package app.settings.display;

import android.view.View;

import app.icons.AppPrefs;

/**
 * Switch to light theme.
 */
public final class ThemeLightClickListener implements View.OnClickListener {
    public final LayoutSettingsDialog owner;

    public ThemeLightClickListener(LayoutSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        LayoutSettingsDialog ctx = this.owner;
        if (ctx.notchEnabled) {
            return;
        }
        ctx.darkOption.setImChoose(false);
        ctx.lightOption.setImChoose(true);
        AppPrefs.setThemeLauncher(ctx.getContext(), true);
        ctx.applyAndClose();
    }
}
