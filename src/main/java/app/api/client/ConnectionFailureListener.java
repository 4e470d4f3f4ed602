/*
 * Settles the pending result with a new Status(8) whenever the connection fails, so the failure's
 * own ConnectionResult is never passed on.
 */
package app.api.client;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusPendingResult;

public final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {
    public final StatusPendingResult pendingResult;

    public ConnectionFailureListener(StatusPendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // The status code is fixed here, so every failure maps to the same status.
        Status status = new Status(8);
        this.pendingResult.setResult(status);
    }
}
