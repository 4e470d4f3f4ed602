/*
 * Forwards connection failures for one client id. onConnectionFailed writes a debug log line
 * naming the result under the AutoManageHelper tag, then hands the result and clientId to
 * helper.zah.
 */
package app.api.client;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zak;

public final class FailureResolutionListener implements GoogleApiClient.OnConnectionFailedListener {
    public final zak helper;
    public final int clientId;
    public final GoogleApiClient client;
    public final GoogleApiClient.OnConnectionFailedListener listener;

    public FailureResolutionListener(zak helper, int clientId, GoogleApiClient client, GoogleApiClient.OnConnectionFailedListener listener) {
        this.helper = helper;
        this.clientId = clientId;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // The log message is the fixed prefix followed by the result's toString().
        StringBuilder msgStringBuilder = new StringBuilder("beginFailureResolution for ");
        msgStringBuilder.append(result);
        Log.d("AutoManageHelper", msgStringBuilder.toString());
        helper.zah(result,clientId);
    }
}
