// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: the player, with its
// commands (a_2) and position info (e_2).
package com.applovin.exoplayer2;

public interface an {
    final class a_2 {
    }

    final class e_2 {
    }
}
