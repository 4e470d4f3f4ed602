/*
 * Shared, stateless dialog button listener whose handler takes no action; the color picker uses it
 * for its cancel button.
 */
package app.home.cards;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener instance = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int value = WidgetCard.defaultValue;
    }
}
