/*
 * Runs on the list fragment's handler when a wallpaper load ends. It hides the spinner, clears the
 * in-progress flag so loadRemoteWallpapers accepts the next call, and redraws the grid; the
 * message content is ignored.
 */
package wallpaper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class RefreshCallback implements Handler.Callback {
    public final WallpaperListFragment fragment;

    public RefreshCallback(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        WallpaperListFragment fragment = this.fragment;

        if (fragment.loadingView.getVisibility() == View.VISIBLE) {
            fragment.loadingView.hide();
        }

        fragment.loadingInProgress = false;
        fragment.adapter.notifyDataSetChanged();
        return true;
    }
}
