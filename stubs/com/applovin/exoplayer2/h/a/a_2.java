// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: an ad playback state read
// from a bundle.
package com.applovin.exoplayer2.h.a;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class a_2 implements g_2 {
    // Inside this class a_2 alone names the inherited g_2.a_2, so its own name is written in full.
    public static com.applovin.exoplayer2.h.a.a_2 b(Bundle bundle) {
        return new com.applovin.exoplayer2.h.a.a_2();
    }
}
