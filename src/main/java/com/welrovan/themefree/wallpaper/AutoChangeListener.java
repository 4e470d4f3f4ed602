/*
 * Handles the auto-change switch on the wallpaper page. With no albums it shows a toast, turns the
 * switch back off and writes nothing. Otherwise it makes sure an album is chosen, saves the switch
 * state and sends the id 10 broadcast.
 */
package com.welrovan.themefree.wallpaper;

import android.content.Context;

import app.icons.IconHelper;
import app.icons.AppPrefs;
import app.theme.AppItemLayout;

import com.welrovan.themefree.R;

import java.util.Objects;

public final class AutoChangeListener implements AppItemLayout.StatusListener {
    public final Context context;
    public final ActivityChangeWallpaper.WallpaperPage page;

    @Override
    public void onStatusChanged(AppItemLayout appItemLayout, boolean z) {
        ActivityChangeWallpaper.WallpaperPage wallpaperPage = this.page;
        Context context = this.context;
        if (wallpaperPage.wallpapers.size() == 0) {
            IconHelper.showToast(context, R.string.empty);
            // The switch is reset here because an empty list has nothing to rotate.
            appItemLayout.setStatus(false);
            return;
        }
        // -1 means no album is chosen. Switching then selects the first album and refreshes its row
        // at adapter position 2.
        if (wallpaperPage.adapter.chosenAlbumId == -1) {
            Objects.requireNonNull(wallpaperPage.wallpapers.get(0));
            wallpaperPage.adapter.chosenAlbumId = wallpaperPage.wallpapers.get(0).id;
            wallpaperPage.adapter.notifyItemChanged(2);
            Context context2 = wallpaperPage.getContext();
            Objects.requireNonNull(wallpaperPage.wallpapers.get(0));
            AppPrefs.setAlbumChosenId(context2, wallpaperPage.wallpapers.get(0).id);
        }
        // z is the new switch state, saved whether it is on or off, and the broadcast follows.
        AppPrefs.setAutoChangeWallpaper(wallpaperPage.getContext(), z);
        wallpaperPage.activity.sendSettingChangedBroadcast();
    }

    public AutoChangeListener(ActivityChangeWallpaper.WallpaperPage wallpaperPage, Context context) {
        this.page = wallpaperPage;
        this.context = context;
    }
}
