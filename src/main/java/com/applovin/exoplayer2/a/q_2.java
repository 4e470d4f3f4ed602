/*
 * One small class implements three factory-style interfaces, with the integer tag c choosing which
 * concrete factory each call returns. Six shared instances tagged 0 to 5 are created up front.
 * createExtractors and fromBundle switch on the tag. The two-argument invoke ignores the tag and
 * always forwards to a_2.i0.
 */
package com.applovin.exoplayer2.a;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.ax;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.i.ac;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.l.m_2;

import java.util.Map;

public final class q_2 implements com.applovin.exoplayer2.l.p_2.b_2, g_2.a_2, l_2 {
    /**
     * These shared instances are created once at class load, tagged 0 through 5. Constructing new
     * instances is also allowed, since the constructor is public.
     */
    public static final q_2 d = new q_2(0);
    public static final q_2 e = new q_2(1);
    public static final q_2 f = new q_2(2);
    public static final q_2 g = new q_2(3);
    public static final q_2 h = new q_2(4);
    public static final q_2 i = new q_2(5);
    public final int c;

    public q_2(int index) {
        this.c = index;
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final h_2[] a(Uri uri, Map map) {
        // Passes this instance itself to b0_2.a, so the tag of this instance carries into that
        // call.
        return b0_2.a(this, uri, map);
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final h_2[] createExtractors() {
        // Only tag 2 selects the e.a.a_2 extractors; every other tag, including 0, gets ac.e().
        switch (this.c) {
            case 2:
                return com.applovin.exoplayer2.e.a.a_2.e();
            default:
                return ac.e();
        }
    }

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final g_2 fromBundle(Bundle bundle) {
        // Tag 1 restores through ax, tag 4 through h.a.a_2, and every other tag through p_2.b.
        switch (this.c) {
            case 1:
                return ax.c(bundle);
            case 4:
                return com.applovin.exoplayer2.h.a.a_2.b(bundle);
            default:
                return com.applovin.exoplayer2.p_2.b(bundle);
        }
    }

    @Override // com.applovin.exoplayer2.l.p_2.b_2
    public final void invoke(Object listener, m_2 flags) {
        a_2.i0((b_2) listener, flags);
    }
}
