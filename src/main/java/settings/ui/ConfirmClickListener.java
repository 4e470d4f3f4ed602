/*
 * Handles the confirm button of two dialogs built by SettingsView, and the constructor fixes which
 * one. Mode 0 holds the reload dialog's checkbox and restarts the app. Mode 1 holds the rate
 * dialog's rating bar and acts on the stars chosen. onClick casts input back to CheckBox or
 * RatingBar according to mode, so each mode must keep its matching input type.
 */
package settings.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.Toast;

import com.karumi.dexter.R;

import java.util.Objects;

public final class ConfirmClickListener implements View.OnClickListener {
    public final Object input;
    public final SettingsView settingsView;
    public final int mode;
    public final Dialog dialog;

    public ConfirmClickListener(SettingsView settingsView, CheckBox checkBox, Dialog dialog) {
        mode = 0;
        this.settingsView = settingsView;
        input = checkBox;
        this.dialog = dialog;
    }

    public ConfirmClickListener(SettingsView settingsView, RatingBar ratingBar, Dialog dialog) {
        mode = 1;
        this.settingsView = settingsView;
        input = ratingBar;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                Context context = settingsView.getContext();
                // When the box is ticked, the app wipes its own user data before restarting, so
                // the toast warns that permissions must be granted again.
                if (((CheckBox) input).isChecked()) {
                    Toast.makeText(context,
                            "Need open " + context.getString(R.string.app_name) + " and grant permissions again",
                            Toast.LENGTH_LONG).show();
                    ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
                }
                // restartApp ends with System.exit, so the dismiss and finish below run only if it
                // threw before exiting and swallowed the error.
                SettingsView.restartApp(context);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ((Activity) settingsView.getContext()).finish();
                break;
            default:
                SettingsView settingsView = this.settingsView;
                // The float rating is truncated, so 4.5 stars becomes 4 and only a full five opens
                // the store.
                int rating = (int) ((RatingBar) input).getRating();
                Dialog dialog = this.dialog;
                Objects.requireNonNull(settingsView);
                if (rating == 5) {
                    String MY_PACKAGE = settingsView.getContext().getPackageName();
                    // The market scheme is tried first; on ActivityNotFoundException the same
                    // package page opens over https.
                    try {
                        settingsView.getContext().startActivity(
                                new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + MY_PACKAGE))
                        );
                    } catch (ActivityNotFoundException e) {
                        settingsView.getContext().startActivity(
                                new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MY_PACKAGE))
                        );
                    }
                } else if (rating == 0) {
                    // Zero stars shows a prompt and returns with the dialog still open. Ratings 1
                    // to 4 fall through to the thanks toast and dismiss without opening anything.
                    Toast.makeText(settingsView.getContext(), "Please add you rate", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                Toast.makeText(settingsView.getContext(), "Thank you so much ^^", Toast.LENGTH_LONG)
                        .show();
                dialog.dismiss();
        }
    }
}
