package app.theme;

import android.content.DialogInterface;

/**
 * A stateless shared instance, so one listener serves every dialog.
 */
public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    public static final DismissClickListener2 instance = new DismissClickListener2();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // reads the field only; the value is not used
        int color = ColorPickerView.INITIAL_VALUE;
    }
}
