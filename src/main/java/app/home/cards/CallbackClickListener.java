/*
 * Hides the owning zoom overlay on any tap of the view it is attached to, whichever view that is.
 */
package app.home.cards;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    public final CardZoomOverlay owner;

    public CallbackClickListener(CardZoomOverlay overlay) {
        owner = overlay;
    }

    @Override
    public final void onClick(View view) {
        owner.hide();
    }
}
