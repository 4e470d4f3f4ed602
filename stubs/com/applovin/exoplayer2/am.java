// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: playback parameters.
package com.applovin.exoplayer2;

public final class am {
}
