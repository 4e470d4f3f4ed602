// Stand-in for Google Play services basement's lifecycle fragment (R8 name zzb): its lifecycle state (d_4:
// 1 created ... 5 destroyed) and saved state (e).
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public final class zzb {
    public int d_4;
    public Bundle e;
}
