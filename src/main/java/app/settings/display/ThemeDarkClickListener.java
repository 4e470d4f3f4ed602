/*
 * Click handler for the dark theme option. It is ignored while the automatic switch is on;
 * otherwise it marks dark as chosen, stores false as the theme flag, then broadcasts and finishes
 * the host through applyAndClose.
 */
package app.settings.display;

import android.view.View;

import app.icons.AppPrefs;

/**
 * Switch to dark theme.
 */
public final class ThemeDarkClickListener implements View.OnClickListener {
    public final LayoutSettingsDialog owner;

    public ThemeDarkClickListener(LayoutSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        LayoutSettingsDialog ctx = this.owner;
        if (ctx.notchEnabled) {
            return;
        }
        ctx.lightOption.setImChoose(false);
        ctx.darkOption.setImChoose(true);
        AppPrefs.setThemeLauncher(ctx.getContext(), false);
        ctx.applyAndClose();
    }
}
