/*
 * ActionCallback for a theme preview activity: confirming does nothing, and cancelling opens the
 * home settings screen through SettingsView.
 */
package themeui;

import com.welrovan.themefree.theme.ActivityShowTheme;

import dialogs.ActionCallback;

import settings.ui.SettingsView;

public class ShowThemeCallback implements ActionCallback {

    public final ActivityShowTheme theme;

    public ShowThemeCallback(ActivityShowTheme t) {
        theme = t;
    }

    @Override
    public void onConfirm() {}

    @Override
    public void onCancel() {
        SettingsView.openHomeSettings(theme);
    }

}
