package com.welrovan.themefree.wallpaper;

import android.content.Context;

import app.icons.AppPrefs;

import java.util.ArrayList;
import java.util.Objects;

import app.task.FileDeleteTask;

import dialogs.ActionCallback;

/**
 * Confirm action for deleting the album at an adapter position. The list index is position - 2.
 */
public class DeleteWallpaperCallback implements ActionCallback {
    public final ActivityChangeWallpaper.WallpaperPage page;
    public final int position;

    @Override
    public void onConfirm() {
        ActivityChangeWallpaper.WallpaperPage wallpaperPage = this.page;
        int position = this.position;
        Objects.requireNonNull(wallpaperPage);
        int finalPosition = position - 2;
        // The photo list is copied here, before the album is removed below.
        new Thread(new FileDeleteTask(new ArrayList<>(wallpaperPage.wallpapers.get(finalPosition).getPhotos()), 0)).start();
        // If this album is the chosen one, the chosen id becomes -1 in preferences and the adapter,
        // so the switch picks another album later; if auto change is on, it is turned off too.
        Objects.requireNonNull(wallpaperPage.wallpapers.get(finalPosition));
        if (wallpaperPage.wallpapers.get(finalPosition).id == wallpaperPage.adapter.chosenAlbumId) {
            AppPrefs.setAlbumChosenId(wallpaperPage.getContext(), -1L);
            wallpaperPage.adapter.chosenAlbumId = -1L;
            if (wallpaperPage.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("auto_change_wallpaper", false)) {
                AppPrefs.setAutoChangeWallpaper(wallpaperPage.getContext(), false);
                wallpaperPage.activity.sendSettingChangedBroadcast();
                wallpaperPage.adapter.autoChangeSwitch.setStatus(false);
            }
        }
        // The list is updated and persisted before the removal at the adapter position is
        // notified.
        wallpaperPage.wallpapers.remove(finalPosition);
        AppPrefs.setAlbumWallpapers(wallpaperPage.getContext(), wallpaperPage.wallpapers);
        wallpaperPage.adapter.notifyItemRemoved(position);
    }

    @Override
    public void onCancel() {
    }

    public DeleteWallpaperCallback(ActivityChangeWallpaper.WallpaperPage wallpaperPage, int i) {
        this.page = wallpaperPage;
        this.position = i;
    }
}
