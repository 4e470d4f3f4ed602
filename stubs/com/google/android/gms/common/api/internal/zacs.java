// Stand-in for Google Play services base's sign-in coordinator callbacks (R8 name zacs).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public interface zacs {
    void zae(ConnectionResult result);

    void zaf(IAccountAccessor account, Set scopes);
}
