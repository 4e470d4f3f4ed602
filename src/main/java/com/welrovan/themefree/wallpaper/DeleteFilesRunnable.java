/*
 * Deletes every photo file of one album, with one background delete per path. position is used
 * directly as an index into wallpapers, not as an adapter position. The path list is copied first,
 * so the loop does not walk the album's own list.
 */
package com.welrovan.themefree.wallpaper;

import app.icons.IconHelper;

import java.util.ArrayList;

public class DeleteFilesRunnable implements Runnable {
    public final ActivityChangeWallpaper.WallpaperPage page;
    public final int position;

    public DeleteFilesRunnable(ActivityChangeWallpaper.WallpaperPage wallpaperPage, int i) {
        this.page = wallpaperPage;
        this.position = i;
    }

    @Override
    public void run() {
        for (String str : new ArrayList<>(this.page.wallpapers.get(this.position).getPhotos())) {
            IconHelper.deleteFileInBackground(str);
        }
    }
}
