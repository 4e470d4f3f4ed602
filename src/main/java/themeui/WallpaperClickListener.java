/*
 * Forwards each click to ActivityShowWallpaper.onClick with the clicked view unchanged, so one
 * activity method serves every view using this listener.
 */
package themeui;

import android.view.View;

import com.welrovan.themefree.theme.ActivityShowWallpaper;

public final class WallpaperClickListener implements View.OnClickListener {
    public final ActivityShowWallpaper activity;

    @Override
    public final void onClick(View it) {
        activity.onClick(it);
    }

    public WallpaperClickListener(ActivityShowWallpaper activity) {
        this.activity = activity;
    }
}
