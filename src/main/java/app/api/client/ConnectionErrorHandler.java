/*
 * Deals with a pending connection result by taking the first path that applies. A result with a
 * resolution launches it through GoogleApiActivity; otherwise, if zac has an error resolution
 * intent for the code, the result goes to zac.zag. Error code 18 gets a dialog from zac.zab plus a
 * DialogDismissCallback registered through zac.zac. Anything else clears zab and reports through
 * zab(result, errorCode). Nothing runs while the callback's zaa flag is false.
 */
package app.api.client;

import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zap;
import com.google.android.gms.common.internal.Preconditions;

public final class ConnectionErrorHandler implements Runnable {
    public final ConnectionStatus pending;

    public final zap callback;

    public ConnectionErrorHandler(zap connectionCallback, ConnectionStatus connectionStatus) {
        this.callback = connectionCallback;
        this.pending = connectionStatus;
    }

    @Override
    public final void run() {
        // When zaa is false the pending result is left untouched, and no branch below runs.
        if (!this.callback.zaa) {
            return;
        }

        ConnectionResult connectionResult = this.pending.result;
        if (connectionResult.hasResolution()) {
            LifecycleCallback lifecycleCallback = this.callback;
            lifecycleCallback.mLifecycleFragment.startActivityForResult(GoogleApiActivity.zaa(lifecycleCallback.getActivity(),
                    Preconditions.checkNotNull(connectionResult.getResolution()), this.pending.errorCode, false), 1);
            return;
        }

        zap errorCallback = this.callback;
        if (errorCallback.zac.getErrorResolutionIntent(errorCallback.getActivity(), connectionResult.getErrorCode(), null) != null) {
            zap resolver = this.callback;
            resolver.zac.zag(resolver.getActivity(), this.callback.mLifecycleFragment, connectionResult.getErrorCode(), 2, this.callback);
            return;
        }

        if (connectionResult.getErrorCode() == 18) {
            zap updating = this.callback;
            Dialog dialog = updating.zac.zab(updating.getActivity(), this.callback);
            zap notifier = this.callback;
            // The DialogDismissCallback keeps this handler and the dialog, so it can reach the
            // callback and dismiss the dialog when it fires.
            notifier.zac.zac(notifier.getActivity().getApplicationContext(), new DialogDismissCallback(this, dialog));
            return;
        }

        zap failed = this.callback;
        int errorCode = this.pending.errorCode;
        // zab is cleared before the result and the saved error code are passed on.
        failed.zab.set(null);
        failed.zab(connectionResult, errorCode);
    }
}
