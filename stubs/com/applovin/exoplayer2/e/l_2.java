// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: an extractors factory.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public interface l_2 {
    h_2[] a(Uri uri, Map map);

    h_2[] createExtractors();
}
