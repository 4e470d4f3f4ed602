/*
 * Tapping the dimmed overlay fades it out through the page's hideOverlay.
 */
package com.welrovan.themefree.wallpaper;

import android.view.View;

public final class OverlayClickListener implements View.OnClickListener {
    public final ActivityChangeWallpaper.WallpaperPage page;

    @Override
    public final void onClick(View view) {
        ActivityChangeWallpaper.WallpaperPage wallpaperPage = this.page;
        wallpaperPage.hideOverlay();
    }

    public OverlayClickListener(ActivityChangeWallpaper.WallpaperPage wallpaperPage) {
        this.page = wallpaperPage;
    }
}
