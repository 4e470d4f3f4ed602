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
        // If auto change is on and this album is the chosen one, auto change is turned off. The
        // chosen id becomes -1 in preferences, the adapter and the switch.
        if (wallpaperPage.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("auto_change_wallpaper", false)) {
            Objects.requireNonNull(wallpaperPage.wallpapers.get(finalPosition));
            if (wallpaperPage.wallpapers.get(finalPosition).id == wallpaperPage.adapter.chosenAlbumId) {
                AppPrefs.setAlbumChosenId(wallpaperPage.getContext(), -1L);
                AppPrefs.setAutoChangeWallpaper(wallpaperPage.getContext(), false);
                wallpaperPage.activity.sendSettingChangedBroadcast();
                wallpaperPage.adapter.chosenAlbumId = -1L;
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
