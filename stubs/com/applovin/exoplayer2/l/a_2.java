// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: assertions.
package com.applovin.exoplayer2.l;

public final class a_2 {
    /** Hands the value back; nothing is checked here. */
    public static <T> T b(T value) {
        return value;
    }
}
