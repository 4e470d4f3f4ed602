// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: an extractor family with
// no extractors here.
package com.applovin.exoplayer2.e.i;

import com.applovin.exoplayer2.e.h_2;

public final class ac {
    public static h_2[] e() {
        return new h_2[0];
    }
}
