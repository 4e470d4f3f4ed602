/*
 * Forwards a tap on the add-photo button to the owning card's actionHandler through onPhotoAdd,
 * passing that card, so actionHandler must be set before the first tap.
 */
package app.home.cards;

import android.view.View;

public final class AddPhotoClickListener implements View.OnClickListener {
    public final PhotosCard owner;

    public AddPhotoClickListener(PhotosCard object) {
        owner = object;
    }

    @Override
    public final void onClick(View view) {
        CardItem observer = owner;
        observer.actionHandler.onPhotoAdd(observer);
    }
}
