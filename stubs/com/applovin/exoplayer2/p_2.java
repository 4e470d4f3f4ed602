// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: a playback exception read
// from a bundle.
package com.applovin.exoplayer2;

import android.os.Bundle;

public final class p_2 implements g_2 {
    public static p_2 b(Bundle bundle) {
        return new p_2();
    }
}
