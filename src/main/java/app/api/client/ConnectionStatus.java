/*
 * Pairs a ConnectionResult, which must not be null, with an int error code. A null result makes
 * the constructor throw through Preconditions.checkNotNull before any field is set.
 */
package app.api.client;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;

public final class ConnectionStatus {
    public final ConnectionResult result;
    public final int errorCode;

    public ConnectionStatus(ConnectionResult result, int errorCode) {
        Preconditions.checkNotNull(result);
        this.result = result;
        this.errorCode = errorCode;
    }
}
