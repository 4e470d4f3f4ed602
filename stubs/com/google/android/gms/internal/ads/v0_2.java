// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): the app foreground
// tracker, with its lock, flags and listeners.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class v0_2 {
    public final Object e = new Object();
    public boolean f;
    public boolean g;
    public final List<zzbcq> h = new ArrayList<>();
}
