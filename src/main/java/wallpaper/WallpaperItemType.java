/*
 * Extends TypeCapture directly with a concrete argument, which the no-argument TypeCapture
 * constructor, run implicitly here, needs in order to read the type.
 */
package wallpaper;

import java.util.ArrayList;

import app.model2.WallpaperCategory;
import reflect.TypeCapture;

// Captures the ArrayList<WallpaperCategory> type at runtime
public class WallpaperItemType extends TypeCapture<ArrayList<WallpaperCategory>> {

    public WallpaperItemType(WallpaperTabFragment wallpaperTabFragment) {
    }
}
