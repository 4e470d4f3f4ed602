// Stand-in for Google Play services base's common service API (Common.zaa = its client): clearing the default
// account has nothing to clear without Play services, so it completes at once with success.
package com.google.android.gms.common.internal.service;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusPendingResult;

public final class Common {
    public static final Common zaa = new Common();

    /** Clears the client's default account. */
    public PendingResult<Status> zaa(GoogleApiClient client) {
        StatusPendingResult result = new StatusPendingResult(client);
        result.setResult(new Status(0));
        return result;
    }
}
