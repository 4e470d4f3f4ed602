/*
 * Negative-button handler for the color dialog that only checks its holder is non-null, throwing
 * NullPointerException otherwise; no selection is reported.
 */
package app.picker;

import android.content.DialogInterface;

import java.util.Objects;

public class ColorDialogCancelListener implements DialogInterface.OnClickListener {

    public final ColorAdapter.ColorViewHolder holder;

    public ColorDialogCancelListener(ColorAdapter.ColorViewHolder viewHolder) { holder = viewHolder; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(holder);
    }

}
