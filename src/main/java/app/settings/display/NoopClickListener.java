/*
 * Shared stateless dialog button listener with an empty body, for a button that needs a listener
 * but no action.
 */
package app.settings.display;

import android.content.DialogInterface;

/**
 * Close dialog with no action.
 */
public final class NoopClickListener implements DialogInterface.OnClickListener {
    public static final NoopClickListener INSTANCE = new NoopClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
