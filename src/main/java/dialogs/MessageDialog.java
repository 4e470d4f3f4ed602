/*
 * A single-button notice built on ConfirmDialog's layout, with its own click routing.
 */
package dialogs;

import android.content.Context;
import android.view.View;

/**
 * A message with a single OK button; OK closes it and calls ActionCallback.onConfirm when a
 * callback is given.
 */
public class MessageDialog extends ConfirmDialog {
    public MessageDialog(Context context, String title, String message, ActionCallback callback) {
        super(context, title, message, callback);
        // Only the action button remains, so every click reaching onClick comes from OK.
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        cancel();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
