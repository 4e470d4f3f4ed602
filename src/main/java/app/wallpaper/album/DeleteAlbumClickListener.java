/*
 * Asks for confirmation before an album is deleted: a click on a row's delete view opens a
 * ConfirmDialog2 titled with the album's name, and DeleteWallpaperCallback carries the page and
 * row position to act on the choice.
 */
package app.wallpaper.album;

import android.content.Context;
import android.view.View;

import com.welrovan.themefree.R;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import com.welrovan.themefree.wallpaper.DeleteWallpaperCallback;

import dialogs.ConfirmDialog2;

import text.StringUtil;

public final class DeleteAlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter.AlbumHolder holder;

    @Override
    public final void onClick(View view) {
        AlbumAdapter.AlbumHolder viewHolder = this.holder;
        AlbumAdapter.AlbumListener albumListener = viewHolder.getAdapter().listener;
        // Layout position includes the two fixed rows, so the album index is i - 2;
        // DeleteWallpaperCallback gets the unshifted position.
        int i = viewHolder.getLayoutPosition();

        // Throws ClassCastException unless the adapter's listener is the wallpaper page; the title
        // reads the page's wallpapers list at i - 2, not the adapter's albums list.
        ActivityChangeWallpaper.WallpaperPage albumController = (ActivityChangeWallpaper.WallpaperPage) albumListener;
        Context context = albumController.getContext();
        new ConfirmDialog2(
                context, StringUtil.concat(new StringBuilder().append(albumController.activity.getString(R.string.delete)).append(" \""), albumController.wallpapers.get(i - 2).name, "\"?"),
                albumController.activity.getString(R.string.content_del_album),
                albumController.activity.getString(R.string.delete),
                new DeleteWallpaperCallback(albumController, i)
        ).show();
    }

    public DeleteAlbumClickListener(AlbumAdapter.AlbumHolder viewHolder) {
        this.holder = viewHolder;
    }
}
