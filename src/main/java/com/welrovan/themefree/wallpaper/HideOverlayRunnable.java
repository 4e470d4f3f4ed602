/*
 * End action of the overlay fade in hideOverlay. It sets the overlay to GONE once it is fully
 * transparent, so it no longer covers the page.
 */
package com.welrovan.themefree.wallpaper;

import android.view.View;

public final class HideOverlayRunnable implements Runnable {
    public final ActivityChangeWallpaper.WallpaperPage page;

    public HideOverlayRunnable(ActivityChangeWallpaper.WallpaperPage wallpaperPage) {
        this.page = wallpaperPage;
    }

    @Override
    public final void run() {
        this.page.overlay.setVisibility(View.GONE);
    }
}
