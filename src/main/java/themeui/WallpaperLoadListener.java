/*
 * Glide listener for the wallpaper image load. Success and failure both hide the loading view, and
 * failure adds an error toast.
 */
package themeui;

import android.graphics.drawable.Drawable;

import app.icons.IconHelper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityShowWallpaper;

public class WallpaperLoadListener implements RequestListener<Drawable> {
    public final ActivityShowWallpaper wallpaper;

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        wallpaper.loadingView.hide();
        // Returning false leaves Glide to deliver the drawable to its target normally.
        return false;
    }

    public WallpaperLoadListener(ActivityShowWallpaper w) {
        wallpaper = w;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        wallpaper.loadingView.hide();
        IconHelper.showToast(wallpaper, R.string.error);
        // Returning false lets the target's own failure handling, such as an error placeholder,
        // still run.
        return false;
    }
}
