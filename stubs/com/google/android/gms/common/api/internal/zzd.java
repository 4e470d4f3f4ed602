// Stand-in for Google Play services basement's support lifecycle fragment (R8 name zzd): its lifecycle state
// (e0: 1 created ... 5 destroyed) and saved state (f0).
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public final class zzd {
    public int e0;
    public Bundle f0;
}
