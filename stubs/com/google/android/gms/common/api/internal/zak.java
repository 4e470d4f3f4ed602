// Stand-in for Google Play services base's AutoManageHelper (R8 name zak). A ConnectionResult here never has
// a resolution, so a failure has none to start.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public class zak {
    public void zah(ConnectionResult result, int clientId) {
    }
}
