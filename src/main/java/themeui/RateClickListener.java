/*
 * Handles the submit click of a dialog holding a RatingBar. Five stars opens this app's store
 * page. A zero rating only shows a prompt and leaves the dialog open. Any other rating, five
 * included, gets a thank-you toast, stores "never" under the "rate" preference and closes the
 * dialog.
 */
package themeui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.welrovan.themefree.theme.ActivityTheme;

public final class RateClickListener implements View.OnClickListener {
    public final ActivityTheme activity;
    public final RatingBar ratingBar;
    public final SharedPreferences prefs;
    public final Dialog dialog;

    public RateClickListener(ActivityTheme activity, RatingBar ratingBar, SharedPreferences prefs, Dialog dialog) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.prefs = prefs;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityTheme activity = this.activity;
        // The cast truncates, so 4.5 stars counts as 4 and doesn't open the store.
        int rating = (int) ratingBar.getRating();
        if (rating == 5) {
            String packageName = activity.getPackageName();
            try {
                // The market scheme is handled by an installed store app and uses this app's own
                // package name.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                // no store app installed, fall back to the web page
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else if (rating == 0) {
            Toast.makeText(activity, "Please add you rate", Toast.LENGTH_LONG).show();
            // Returning here leaves the preference unset and the dialog showing, so the user can
            // rate again.
            return;
        }
        Toast.makeText(activity, "Thank you so much ^^", Toast.LENGTH_LONG).show();
        prefs.edit().putString("rate", "never").apply();
        dialog.dismiss();
    }
}
