/*
 * Makes a tapped album row the chosen one by handing its position to the wallpaper page, then
 * redraws that row; tapping the album that is already chosen does nothing.
 */
package app.wallpaper.album;

import android.view.View;

import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;

import java.util.Objects;

public final class SelectAlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter.AlbumHolder holder;

    public SelectAlbumClickListener(AlbumAdapter.AlbumHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        AlbumAdapter.AlbumHolder albumHolder = this.holder;
        AlbumAdapter albumAdapter = albumHolder.getAdapter();
        long j = albumAdapter.chosenAlbumId;
        // Throws if the list holds null at this row, before any id is compared.
        Objects.requireNonNull(albumAdapter.albums.get(albumHolder.getLayoutPosition() - 2));
        // Selection happens only when this album is not the chosen one already.
        if (j != albumAdapter.albums.get(albumHolder.getLayoutPosition() - 2).id) {
            AlbumAdapter.AlbumListener albumListener = albumHolder.getAdapter().listener;
            int layoutPosition = albumHolder.getLayoutPosition();
            ((ActivityChangeWallpaper.WallpaperPage) albumListener).chooseAlbum(layoutPosition);
            // Only this row is rebound here; its overlay follows whatever chosenAlbumId holds at
            // bind time.
            albumHolder.getAdapter().notifyItemChanged(albumHolder.getLayoutPosition());
        }
    }
}
