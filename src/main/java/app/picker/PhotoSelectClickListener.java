/*
 * Reports a tap on the photo itself to the adapter's listener as onPhotoSelected, with the
 * holder's current layout position, which is that photo's index in the photos list.
 */
package app.picker;

import android.view.View;

public final class PhotoSelectClickListener implements View.OnClickListener {
    public final PhotoAdapter.PhotoViewHolder holder;

    public PhotoSelectClickListener(PhotoAdapter.PhotoViewHolder photoViewHolder) {
        this.holder = photoViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PhotoAdapter.PhotoViewHolder photoViewHolder = this.holder;
        photoViewHolder.adapter.listener.onPhotoSelected(photoViewHolder.getLayoutPosition());
    }
}
