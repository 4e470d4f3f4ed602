/*
 * Shows photo path strings behind a fixed add-photo tile at position 0, so photo n sits at
 * position n + 1. Every row uses the same PhotoSlotView, and each holder forwards clicks from its
 * slot to the shared PhotoActionListener with the holder's layout position, leaving the listener
 * to subtract one for the photo index.
 */
package app.wallpaper.album;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import theme.ui.PhotoActionListener;
import theme.ui.PhotoSlotView;

public class PhotoAdapter extends RecyclerView.Adapter {
    public final PhotoActionListener listener;
    public final ArrayList<String> photos;

    public PhotoAdapter(ArrayList<String> arrayList, PhotoActionListener photoActionListener) {
        this.photos = arrayList;
        this.listener = photoActionListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PhotoHolder photoHolder = (PhotoHolder) viewHolder;
        PhotoSlotView photoTheView = photoHolder.photoView;
        // Position 0 is the add-photo tile, photos follow it
        if (i == 0) {
            // With only one view type, a recycled photo slot can land here; hiding the remove
            // button keeps the add tile from offering removal.
            photoTheView.removeButton.setVisibility(View.GONE);
            photoTheView.photoView.setImageResource(R.drawable.ic_add_theme_custom);
            return;
        }
        photoTheView.setPhoto(this.photos.get(i - 1));
    }

    @Override
    public int getItemCount() {
        // An empty list still shows the add tile, giving a count of 1.
        return this.photos.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PhotoHolder(new PhotoSlotView(viewGroup.getContext()));
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public PhotoSlotView photoView;

        public PhotoHolder(PhotoSlotView photoTheView) {
            super(photoTheView);
            this.photoView = photoTheView;
            // The int the slot passes is ignored and the layout position is sent instead, so
            // position 0 means the add tile and position 3 means photos.get(2).
            photoTheView.setItemPhotoResult(new PhotoActionListener() {
                @Override
                public void onPhotoClick(int i) {
                    PhotoHolder.this.getAdapter().listener.onPhotoClick(PhotoHolder.this.getLayoutPosition());
                }

                @Override
                public void onRemoveClick(int i) {
                    PhotoHolder.this.getAdapter().listener.onRemoveClick(PhotoHolder.this.getLayoutPosition());
                }
            });
        }

        final PhotoAdapter getAdapter() {
            return PhotoAdapter.this;
        }
    }
}
