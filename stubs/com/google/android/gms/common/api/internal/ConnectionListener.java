// Stand-in for Google Play services base's state-manager callbacks under the name the tree's
// DelegatingHolder gives them (the role zabz has elsewhere): connected, failed, suspended.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionListener {
    void onConnected(Bundle connectionHint);

    void onConnectionFailed(ConnectionResult result);

    void onConnectionSuspended(int cause, boolean byClient);
}
