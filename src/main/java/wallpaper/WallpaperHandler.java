/*
 * Handles the tab fragment's handler messages by their what code: 11 refreshes the category pager,
 * 1 shows an error toast, and 2 opens the saved image. Every code, known or not, is reported as
 * handled.
 */
package wallpaper;

import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import app.icons.IconHelper;

import com.welrovan.themefree.R;

public final class WallpaperHandler implements Handler.Callback {
    public final WallpaperTabFragment fragment;

    public WallpaperHandler(WallpaperTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        WallpaperTabFragment fragment = this.fragment;

        int state = msg.what;

        if (state == 11) {
            // Category list changed
            if (fragment.getContext() != null && fragment.isVisible()) {
                // pagerAdapter stays null until the fragment's view has been created.
                RecyclerView.Adapter adapter = fragment.pagerAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (state == 1) {
            IconHelper.showToast(fragment.getContext(), R.string.error);
        } else if (state == 2) {
            // Image saved: open it directly, or after a media scan on older versions
            if (Build.VERSION.SDK_INT >= 29) {
                // Null keeps the fragment's current imageUrl as the image to open.
                fragment.openWallpaper(null);
            } else {
                // imageUrl is scanned as a file path, and ScanCompletedListener then reopens it
                // with the content URI that the scan returns.
                MediaScannerConnection.scanFile(fragment.getContext(), new String[]{fragment.imageUrl}, null,
                        new ScanCompletedListener(fragment));
            }
        }

        return true;
    }
}
