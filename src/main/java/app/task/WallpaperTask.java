/*
 * An empty subclass whose only content is its Album type argument; it holds no state, so a new
 * instance for each read is enough.
 */
package app.task;

import albums.Album;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import reflect.TypeCapture;

/**
 * Captures the Album type for reading the album that ActivityMakeAlbum returns; the activity
 * argument is not used.
 */
public class WallpaperTask extends TypeCapture<Album> {

    public WallpaperTask(ActivityChangeWallpaper activity) {
    }
}
