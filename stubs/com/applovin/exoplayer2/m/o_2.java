// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: a video size.
package com.applovin.exoplayer2.m;

public final class o_2 {
}
