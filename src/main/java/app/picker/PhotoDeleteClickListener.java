/*
 * Reports a tap on a photo's delete button to the adapter's listener as onPhotoDeleted, with the
 * holder's current layout position; removing the photo is left to the listener.
 */
package app.picker;

import android.view.View;

public final class PhotoDeleteClickListener implements View.OnClickListener {
    public final PhotoAdapter.PhotoViewHolder holder;

    public PhotoDeleteClickListener(PhotoAdapter.PhotoViewHolder photoViewHolder) {
        this.holder = photoViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PhotoAdapter.PhotoViewHolder photoViewHolder = this.holder;
        photoViewHolder.adapter.listener.onPhotoDeleted(photoViewHolder.getLayoutPosition());
    }
}
