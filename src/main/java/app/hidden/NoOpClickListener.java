package app.hidden;

import android.view.View;

/**
 * Shared stateless listener; setting it makes the view consume clicks instead of passing them to
 * views behind it.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();
    // Consumes the click without acting on it.
    @Override
    public final void onClick(View view) {
        int NO_FLAGS = HiddenAppsView.NO_FLAGS;
    }
}
