package wallpaper;

import java.util.ArrayList;

import images.ImageSource;
import reflect.TypeCapture;

// Captures the ArrayList<ImageSource> type at runtime
public class WallpaperListType extends TypeCapture<ArrayList<ImageSource>> {

    public WallpaperListType(WallpaperListFragment wallpaperListFragment) {
    }
}
