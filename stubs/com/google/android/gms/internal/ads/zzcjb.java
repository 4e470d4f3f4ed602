// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a MediaPlayer video
// view's state and listeners.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public final class zzcjb {
    public static final Map s = new HashMap();
    public Listener c;
    public Integer r;
    public zzcjc p;

    public interface Listener {
        void zzd(String event, Map<String, String> values);
    }
}
