// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: a track selection array.
package com.applovin.exoplayer2.j;

public final class h_2 {
}
