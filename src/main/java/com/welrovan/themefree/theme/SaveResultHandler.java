/*
 * Turns messages from the save work into UI steps. What 1 closes the dialog, reports success and
 * returns the theme name to the caller. What 2 reports an error and removes the partly written
 * theme folder, and any other value only replaces the dialog text. Both 1 and 2 finish the editor
 * activity.
 */
package com.welrovan.themefree.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.icons.IconHelper;

import com.welrovan.themefree.R;

import java.util.Objects;

public final class SaveResultHandler implements Handler.Callback {
    public final ActivityCustomTheme.ThemeEditor owner;

    public SaveResultHandler(ActivityCustomTheme.ThemeEditor thumbnail) {
        this.owner = thumbnail;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        ActivityCustomTheme.ThemeEditor thumbnail = this.owner;
        Objects.requireNonNull(thumbnail);
        int what = msg.what;

        if (what == 1) {
            if (thumbnail.loadingDialog.isShowing()) {
                thumbnail.loadingDialog.cancel();
            }
            IconHelper.showToast(thumbnail.getContext(), R.string.done);

            Intent result = new Intent();
            // The caller receives the timestamped folder name under "action_data".
            result.putExtra("action_data", thumbnail.themeName);
            thumbnail.activity.setResult(Activity.RESULT_OK, result);

        } else if (what == 2) {
            if (thumbnail.loadingDialog.isShowing()) {
                thumbnail.loadingDialog.cancel();
            }
            IconHelper.showToast(thumbnail.getContext(), R.string.error);
            // On failure, themeDir is passed to IconHelper.deleteFolderInBackground.
            IconHelper.deleteFolderInBackground(thumbnail.themeDir, true);

        } else {
            // A progress message must carry a String in obj; the activity stays open.
            thumbnail.loadingDialog.setMessage((String) msg.obj);
            return true;
        }
        thumbnail.activity.finish();
        return true;
    }
}
