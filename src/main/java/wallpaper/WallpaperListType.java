package wallpaper;

import java.util.ArrayList;

import gallery.ImageSource;
import reflect.TypeCapture;

// Captures the ArrayList<ImageSource> type of a remote wallpaper list file at runtime
public class WallpaperListType extends TypeCapture<ArrayList<ImageSource>> {

    public WallpaperListType(WallpaperListFragment wallpaperListFragment) {
    }
}
