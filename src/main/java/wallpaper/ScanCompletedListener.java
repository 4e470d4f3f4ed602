/*
 * After the media scanner finishes a saved file, opens the content URI it reported through the tab
 * fragment; a scan that yields no URI is ignored.
 */
package wallpaper;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final WallpaperTabFragment target;

    public ScanCompletedListener(WallpaperTabFragment fragment) {
        this.target = fragment;
    }

    @Override
    public final void onScanCompleted(String name, Uri uri) {
        if (uri == null) {
            return;
        }
        this.target.openWallpaper(uri.toString());
    }
}
