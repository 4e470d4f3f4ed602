/*
 * Click handler that dismisses a PhonePickerPopup by shrinking its card to zero scale and zero
 * alpha over 400 ms with a decelerating curve. When the animation ends, it runs a DeferredRunnable
 * built around the popup.
 */
package app.search;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.api.client.DeferredRunnable;

public final class CardDismissListener implements View.OnClickListener {
    public final PhonePickerPopup card;

    public CardDismissListener(PhonePickerPopup card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        PhonePickerPopup self = card;
        self.cardView.animate()
                .scaleX(0.0f)
                .scaleY(0.0f)
                .alpha(0.0f)
                .setDuration(400L)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new DeferredRunnable(self))
                .start();
    }
}
