package app.wallpaper.album;

import android.view.View;

import com.welrovan.themefree.R;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import com.welrovan.themefree.wallpaper.AlbumPickListener;

import java.util.Objects;

import dialogs.RenameDialog;

public final class NewAlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter.AddAlbumHolder holder;

    public NewAlbumClickListener(AlbumAdapter.AddAlbumHolder addAlbumHolder) {
        this.holder = addAlbumHolder;
    }

    @Override
    public final void onClick(View view) {
        // The listener is cast to WallpaperPage, so this adapter only works when built with that
        // page as its AlbumListener.
        ActivityChangeWallpaper.WallpaperPage albumController = (ActivityChangeWallpaper.WallpaperPage) this.holder.getAdapter().listener;
        Objects.requireNonNull(albumController);
        // Opens a name dialog for a new album; AlbumPickListener receives the entered name.
        new RenameDialog(albumController.getContext(), null, R.string.new_album, R.string.title_make_album, new AlbumPickListener(albumController)).show();
    }
}
