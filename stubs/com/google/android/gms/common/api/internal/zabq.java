// Stand-in for Google Play services base's per-API call runner (R8 name zabq): its manager and client. With
// no Play services no call is ever queued, so being connected or suspended has nothing to run or fail.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;

public final class zabq {
    public final GoogleApiManager o;
    public final Api.Client d;

    public zabq(GoogleApiManager manager, Api.Client client) {
        this.o = manager;
        this.d = client;
    }

    /** The client connected: no queued call waits for it. */
    public void f() {
    }

    /** The client was suspended for the given cause: no queued call is left to fail. */
    public void g(int cause) {
    }
}
