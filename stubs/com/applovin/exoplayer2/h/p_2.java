// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: a media source, with its
// media period id (a_2).
package com.applovin.exoplayer2.h;

public interface p_2 {
    final class a_2 {
    }
}
