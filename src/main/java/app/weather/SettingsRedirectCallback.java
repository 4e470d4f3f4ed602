/*
 * Dialog callback whose cancel path opens the system location source settings and closes the
 * activity; confirming does nothing.
 */
package app.weather;

import android.content.Intent;

import dialogs.ActionCallback;

public class SettingsRedirectCallback implements ActionCallback {
    public final LocationFetcher state;

    @Override
    public void onConfirm() {}

    @Override
    public void onCancel() {
        this.state.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        this.state.activity.finish();
    }

    public SettingsRedirectCallback(LocationFetcher state) {
        this.state = state;
    }
}
