/*
 * A confirm dialog with the ordinary button mapping: it reuses ConfirmDialog's layout and swaps
 * only the routing of the two buttons.
 */
package dialogs;

import android.content.Context;
import android.view.View;

/**
 * Confirm dialog whose callers (delete a theme, an album, a wallpaper; watch an ad for a theme)
 * put the action in ActionCallback.onConfirm: the action button calls onConfirm and Cancel calls
 * onCancel.
 */
public class ConfirmDialog2 extends ConfirmDialog {
    public ConfirmDialog2(Context context, String title, String message, String button, ActionCallback callback) {
        super(context, title, message, button, callback);
    }

    @Override
    public void onClick(View view) {
        cancel();
        if (callback == null) {
            return;
        }
        // Compared with ConfirmDialog, the two calls are swapped; the close-then-callback order
        // and the null check stay the same.
        if (view == actionButton) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
