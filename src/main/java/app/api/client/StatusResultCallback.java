/*
 * Handles the status of the call set up in ClientConnectedListener. It calls zac() on the Storage
 * for apiImpl's h, then reconnects apiImpl if the status is a success and apiImpl is connected.
 * Finally it settles pendingResult with the status and, when disconnectAfter is set, disconnects
 * client.
 */
package app.api.client;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.api.internal.zabe;

public final class StatusResultCallback implements ResultCallback {
    public final StatusPendingResult pendingResult;

    public final boolean disconnectAfter;

    public final zabe apiImpl;

    public final GoogleApiClient client;

    public StatusResultCallback(zabe apiClient, StatusPendingResult pendingResult, boolean disconnectAfter, GoogleApiClient client) {
        this.apiImpl = apiClient;
        this.pendingResult = pendingResult;
        this.disconnectAfter = disconnectAfter;
        this.client = client;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status)result;
        Storage.getInstance(this.apiImpl.h).zac();

        if (status.isSuccess()) {
            boolean connected = this.apiImpl.isConnected();
            if (connected) {
                // Calling disconnect and then connect restarts a connected client; a client that
                // is not connected is left as it is.
                this.apiImpl.disconnect();
                this.apiImpl.connect();
            }
        }

        // The result is set before the optional disconnect, so the status is delivered whatever
        // disconnectAfter says.
        this.pendingResult.setResult(status);
        if (!this.disconnectAfter) return;

        this.client.disconnect();
    }
}
