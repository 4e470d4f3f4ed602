package app.wallpaper.album;

import android.view.View;

import com.welrovan.themefree.R;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import com.welrovan.themefree.wallpaper.CreateAlbumCallback;

import java.util.Objects;

import dialogs.RenameDialog;

public final class NewAlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter.AddAlbumHolder holder;

    public NewAlbumClickListener(AlbumAdapter.AddAlbumHolder addAlbumHolder) {
        this.holder = addAlbumHolder;
    }

    @Override
    public final void onClick(View view) {
        // The listener is cast to AlbumController, so this adapter only works when built with that
        // controller as its AlbumListener.
        ActivityChangeWallpaper.AlbumController albumController = (ActivityChangeWallpaper.AlbumController) this.holder.getAdapter().listener;
        Objects.requireNonNull(albumController);
        // Opens a name dialog for a new album; CreateAlbumCallback receives the entered name.
        new RenameDialog(albumController.getContext(), null, R.string.new_album, R.string.title_make_album, new CreateAlbumCallback(albumController)).show();
    }
}
