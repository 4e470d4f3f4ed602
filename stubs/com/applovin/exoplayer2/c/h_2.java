// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: a decoder reuse
// evaluation.
package com.applovin.exoplayer2.c;

public final class h_2 {
}
