package com.welrovan.themefree.wallpaper;

import android.content.Context;

import utils.FileUtils;
import utils.ScreenUtils;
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
        // With no albums the switch is forced back off and nothing is saved or broadcast.
        if (wallpaperPage.wallpapers.size() == 0) {
            FileUtils.showToast(context, R.string.empty);
            appItemLayout.setStatus(false);
            return;
        }
        // -1 means no album is chosen. Switching then selects album id 0 and refreshes its row at
        // adapter position 2.
        if (wallpaperPage.adapter.chosenAlbumId == -1) {
            Objects.requireNonNull(wallpaperPage.wallpapers.get(0));
            wallpaperPage.adapter.chosenAlbumId = 0L;
            wallpaperPage.adapter.notifyItemChanged(2);
            Context context2 = wallpaperPage.getContext();
            Objects.requireNonNull(wallpaperPage.wallpapers.get(0));
            ScreenUtils.setAlbumChosenId(context2, 0L);
        }
        // Both on and off are saved and broadcast.
        ScreenUtils.setAutoChangeWallpaper(wallpaperPage.getContext(), z);
        wallpaperPage.activity.sendSettingChangedBroadcast();
    }

    public AutoChangeListener(ActivityChangeWallpaper.WallpaperPage wallpaperPage, Context context) {
        this.page = wallpaperPage;
        this.context = context;
    }
}
