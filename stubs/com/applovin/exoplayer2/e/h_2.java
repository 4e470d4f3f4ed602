// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: an extractor.
package com.applovin.exoplayer2.e;

public interface h_2 {
}
