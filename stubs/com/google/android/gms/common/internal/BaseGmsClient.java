// Stand-in for Google Play services basement's BaseGmsClient: only the two callback types the tree implements.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

public abstract class BaseGmsClient {
    public interface ConnectionProgressReportCallbacks {
        void onReportServiceBinding(ConnectionResult result);
    }

    public interface SignOutCallbacks {
        void onSignOutComplete();
    }
}
