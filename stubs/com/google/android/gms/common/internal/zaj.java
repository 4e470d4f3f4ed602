// Stand-in for Google Play services basement's GmsClientEventState (R8 name zaj): tells whether a client is
// connected.
package com.google.android.gms.common.internal;

public interface zaj {
    boolean isConnected();
}
