/*
 * Interface that a wallpaper list calls when the user picks one of its tiles.
 */
package wallpaper;

import model.image.ImageSource;

/**
 * Opens a wallpaper picked in a list; a null source stands for the "add my photo" tile.
 */
public interface LoadCallback {
    void openWallpaper(ImageSource imageSource);
}
