/*
 * When a name is entered, starts ActivityMakeAlbum with that name as "action_data" through the
 * activity's albumLauncher. The result then reaches ColorOkListener.
 */
package com.welrovan.themefree.wallpaper;

import android.content.Intent;

import java.util.Objects;

import dialogs.RenameListener;

public final class AlbumPickListener implements RenameListener {
    public final ActivityChangeWallpaper.WallpaperPage page;

    @Override
    public final void onRename(String str) {
        ActivityChangeWallpaper.WallpaperPage wallpaperPage = this.page;
        Objects.requireNonNull(wallpaperPage);
        Intent intent = new Intent(wallpaperPage.getContext(), ActivityMakeAlbum.class);
        intent.putExtra("action_data", str);
        wallpaperPage.activity.albumLauncher.launch(intent, null);
    }

    public AlbumPickListener(ActivityChangeWallpaper.WallpaperPage wallpaperPage) {
        this.page = wallpaperPage;
    }
}
