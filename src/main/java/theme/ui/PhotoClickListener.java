/*
 * Forwards a tap on a slot's photo to the owner's actionListener, read at click time, always with
 * position 0.
 */
package theme.ui;

import android.view.View;

public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoSlotView owner;

    public PhotoClickListener(PhotoSlotView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.actionListener.onPhotoClick(0);
    }
}
