// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: the extractors factory's
// default for a URI: the factory's own extractors.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public final class b0_2 {
    public static h_2[] a(l_2 factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
