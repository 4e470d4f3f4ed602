// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: a timeline.
package com.applovin.exoplayer2;

public class ba_2 {
}
