/*
 * SelectionListener that holds the wallpaper page. TimeIntervalCard casts its listener to this
 * class to reach that page.
 */
package com.welrovan.themefree.wallpaper;

import theme.ui.SelectionListener;

public final class SelectionCallback implements SelectionListener {
    public final ActivityChangeWallpaper.WallpaperPage page;

    public SelectionCallback(ActivityChangeWallpaper.WallpaperPage wallpaperPage) {
        this.page = wallpaperPage;
    }

}
