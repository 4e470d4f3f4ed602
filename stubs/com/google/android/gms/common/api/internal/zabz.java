// Stand-in for Google Play services base's state-manager callbacks (R8 name zabz): connection failed,
// connected, suspended.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface zabz {
    void zaa(ConnectionResult result);

    void zab(Bundle connectionHint);

    void zac(int cause, boolean byClient);
}
