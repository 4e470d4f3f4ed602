/*
 * Reacts to download messages for ActivityShowWallpaper. Every message first closes a showing
 * progress dialog. A completion message then toasts, drops the finished task, hides the download
 * and spacer views, and 200 ms later posts a TaskRunner. Codes other than 2 and 3 do nothing more.
 */
package themeui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityShowWallpaper;

import app.api.client.TaskRunner;

public final class WallpaperMessageHandler implements Handler.Callback {
    public final ActivityShowWallpaper activity;

    public WallpaperMessageHandler(ActivityShowWallpaper activity) {
        this.activity = activity;
    }

    // what == 3: the download failed, what == 2: the download completed
    @Override
    public final boolean handleMessage(Message message) {
        ActivityShowWallpaper activity = this.activity;
        Dialog progressDialog = activity.progressDialog;
        // progressDialog may be null; cancel runs only when the dialog exists and is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }

        int what = message.what;
        if (what == 3) {
            IconHelper.showToast(activity, R.string.error);
        } else if (what == 2) {
            IconHelper.showToast(activity, R.string.complete);
            activity.wallpaperInfo.downloadTask = null;
            ImageView downloadView = activity.downloadView;
            if (downloadView != null) {
                downloadView.setVisibility(View.GONE);
                // The spacer is hidden only together with an existing download view.
                activity.spacerView.setVisibility(View.GONE);
            }

            activity.handler.postDelayed(new TaskRunner(activity), 200L);
        }

        // Returning true marks every message as consumed, so the Handler's own handleMessage isn't
        // called.
        return true;
    }
}
