/*
 * Runs one of two dialog actions, chosen by which constructor ran and stored in action along with
 * a matching target. Action 0 treats target as the SettingsView, opens a fixed store listing and
 * dismisses. Action 1 treats target as SharedPreferences, stores "rate" as "never" and dismisses.
 */
package settings.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.welrovan.themefree.theme.ActivityTheme;

import java.util.Objects;

public final class DialogActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Dialog dialog;

    public DialogActionListener(SettingsView settingsView, Dialog dialog) {
        action = 0;
        target = settingsView;
        this.dialog = dialog;
    }

    public DialogActionListener(SharedPreferences sharedPreferences, Dialog dialog) {
        action = 1;
        target = sharedPreferences;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog;
        switch (action) {
            case 0:
                SettingsView settingsView = (SettingsView) target;
                dialog = this.dialog;
                Objects.requireNonNull(settingsView);
                try {
                    // The market link is tried first; on ActivityNotFoundException the web page
                    // for the same id opens instead, and the dialog is dismissed either way.
                    settingsView.getContext().startActivity(
                            new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.companion"))
                    );
                } catch (ActivityNotFoundException e) {
                    settingsView.getContext().startActivity(
                            new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.companion"))
                    );
                }
                dialog.dismiss();
                break;
            default:
                SharedPreferences sharedPreferences = (SharedPreferences) target;
                dialog = this.dialog;
                boolean sFirstLaunch = ActivityTheme.sFirstLaunch;
                // apply writes the preference asynchronously, so the dismiss that follows does not
                // wait for the disk.
                sharedPreferences.edit().putString("rate", "never").apply();
                dialog.dismiss();
        }
    }
}
