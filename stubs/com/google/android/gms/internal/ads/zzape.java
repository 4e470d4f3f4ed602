// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): the shield loader's
// shared state.
package com.google.android.gms.internal.ads;

import android.os.ConditionVariable;

public final class zzape {
    public static final ConditionVariable b = new ConditionVariable();
    public static zzfub zza;
    public Boolean zzb;
    public zzaqj a;
}
