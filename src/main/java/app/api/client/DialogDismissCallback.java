/*
 * When zaa() fires, calls b() on the owning handler's callback and then dismisses the dialog if it
 * is still showing.
 */
package app.api.client;

import android.app.Dialog;

import com.google.android.gms.common.api.internal.zabw;

public final class DialogDismissCallback extends zabw {
    public final Dialog dialog;

    public final ConnectionErrorHandler owner;

    public DialogDismissCallback(ConnectionErrorHandler connectionHandler, Dialog dialog) {
        this.owner = connectionHandler;
        this.dialog = dialog;
    }

    @Override
    public final void zaa() {
        this.owner.callback.b();
        // The isShowing check skips dismissing a dialog that is already closed.
        boolean isShowing = this.dialog.isShowing();
        if (isShowing) {
            this.dialog.dismiss();
        }
    }
}
