// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: metadata.
package com.applovin.exoplayer2.g;

public final class a_2 {
}
