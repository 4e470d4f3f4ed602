// Stand-in for a type of the ExoPlayer copy inside the AppLovin SDK (not served here), under its R8 name: a set of flags: a() is
// the count, b(i) the i-th flag.
package com.applovin.exoplayer2.l;

public final class m_2 {
    private final int[] flags;

    public m_2(int... flags) {
        this.flags = flags.clone();
    }

    public int a() {
        return flags.length;
    }

    public int b(int index) {
        return flags[index];
    }
}
