// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: decoder counters.
package com.applovin.exoplayer2.c;

public final class e_2 {
}
