/*
 * Handles connection events for a zaaw. On connect it requires r and k to be set, then starts
 * k.zad with a SignInResponseCallback. On failure it holds the lock b and either calls a() then
 * f(), or passes the result to d(). Suspension is ignored.
 */
package app.api.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;

public final class ConnectionListener implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public final zaaw client;

    public ConnectionListener(zaaw client) {
        this.client = client;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        // A null r or k throws from checkNotNull before zad is called.
        ClientSettings settings = Preconditions.checkNotNull(this.client.r);
        Preconditions.checkNotNull(this.client.k).zad(new SignInResponseCallback(this.client));
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.client.b.lock();
        try {
            zaaw connecting = this.client;
            // The a() then f() path is taken only when l is set and the result has no resolution.
            // A result with a resolution always goes to d().
            boolean resolvable = connecting.l && !result.hasResolution();

            if (resolvable) {
                connecting.a();
                connecting.f();
            } else {
                connecting.d(result);
            }
        } finally {
            this.client.b.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }
}
