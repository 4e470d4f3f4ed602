// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: media load data.
package com.applovin.exoplayer2.h;

public final class m_2 {
}
