// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: a bundleable value and
// its creator (a_2).
package com.applovin.exoplayer2;

import android.os.Bundle;

public interface g_2 {
    interface a_2 {
        g_2 fromBundle(Bundle bundle);
    }
}
