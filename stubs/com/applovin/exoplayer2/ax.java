// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: a rating read from a
// bundle.
package com.applovin.exoplayer2;

import android.os.Bundle;

public final class ax implements g_2 {
    public static ax c(Bundle bundle) {
        return new ax();
    }
}
