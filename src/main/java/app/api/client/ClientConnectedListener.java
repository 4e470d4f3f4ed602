/*
 * Once the client connects, asks Common.zaa for a pending result on the client held in the
 * AtomicReference. That result gets a StatusResultCallback, which settles pendingResult and then
 * disconnects the client. Suspension is ignored.
 */
package app.api.client;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.service.Common;

import java.util.concurrent.atomic.AtomicReference;

public final class ClientConnectedListener implements GoogleApiClient.ConnectionCallbacks {
    public final zabe apiImpl;

    public final AtomicReference clientRef;

    public final StatusPendingResult pendingResult;

    public ClientConnectedListener(zabe apiClient, AtomicReference apiClientContainer, StatusPendingResult pendingResult) {
        this.apiImpl = apiClient;
        this.clientRef = apiClientContainer;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        zabe apiClient = this.apiImpl;
        // The reference must be filled before the connection completes; checkNotNull throws if it
        // is still empty.
        GoogleApiClient client = Preconditions.checkNotNull((GoogleApiClient) this.clientRef.get());
        StatusPendingResult result = this.pendingResult;
        int staticValue = zabe.B;
        // Passing true tells the callback to disconnect this client after it sets the result.
        Common.zaa.zaa(client).setResultCallback(new StatusResultCallback(apiClient, result, true, client));
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }
}
