/*
 * Shows the page's timeCard just below the clicked view and fades in the page's overlay over 300
 * ms.
 */
package app.wallpaper.album;

import android.view.View;

import com.welrovan.themefree.R;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;

import java.util.Objects;

public final class PopupClickListener implements View.OnClickListener {
    public final AlbumAdapter.AlbumListener listener;

    @Override
    public final void onClick(View view) {
        ActivityChangeWallpaper.WallpaperPage albumController = (ActivityChangeWallpaper.WallpaperPage) this.listener;
        Objects.requireNonNull(albumController);
        // The card's y is the view's top in the window plus its height plus 1.5 × mar_item_theme:
        // a top of 400, height 75 and margin 20 give 505.
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        // Place the popup just below the clicked view
        albumController.timeCard.setTranslationY((iArr[1] + view.getHeight()) + ((albumController.getResources().getDimension(R.dimen.mar_item_theme) * 3.0f) / 2.0f));
        // The overlay is made visible before its alpha animates to 1, so the fade can be seen.
        albumController.overlay.setVisibility(View.VISIBLE);
        albumController.overlay.animate().alpha(1.0f).setDuration(300L).withEndAction(null).start();
    }

    public PopupClickListener(AlbumAdapter.AlbumListener albumListener) {
        this.listener = albumListener;
    }
}
