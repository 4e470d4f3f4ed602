// Stand-in for the AnalyticsCollector of the ExoPlayer copy inside the AppLovin SDK (not served here), under
// its R8 name: the static event bodies its listener-set events call. No player runs here, so they hand
// nothing on.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.j.h_2;

/**
 * Every method here has an empty body, so the listener it is given is never called; in ExoPlayer's
 * AnalyticsCollector, each such event body instead passes the event time and the value to the
 * matching callback of that listener.
 */
public class a_2 {
    public static void M(a_2 collector, an player, b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {
    }

    public static void i0(b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {
    }

    public static void u(b_2.a_2 eventTime, an.a_2 commands, b_2 listener) {
    }

    public static void d0(b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 metadata, b_2 listener) {
    }

    public static void h0(b_2.a_2 eventTime, m_2 data, b_2 listener) {
    }

    public static void V(b_2.a_2 eventTime, ac metadata, b_2 listener) {
    }

    public static void g0(b_2.a_2 eventTime, ak error, b_2 listener) {
    }

    public static void k(b_2.a_2 eventTime, am parameters, b_2 listener) {
    }

    public static void v(b_2.a_2 eventTime, com.applovin.exoplayer2.m.o_2 videoSize, b_2 listener) {
    }

    public static void N(b_2.a_2 eventTime, ad groups, h_2 selections, b_2 listener) {
    }

    public static void n(b_2.a_2 eventTime, int value, b_2 listener) {
    }

    public static void Z(b_2.a_2 eventTime, int value, b_2 listener) {
    }

    public static void X(b_2.a_2 eventTime, int value, b_2 listener) {
    }

    public static void w(b_2.a_2 eventTime, int value, b_2 listener) {
    }

    public static void S(b_2.a_2 eventTime, int value, b_2 listener) {
    }

    public static void R(b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters, b_2 listener) {
    }

    public static void G(b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters, b_2 listener) {
    }

    public static void s(b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters, b_2 listener) {
    }

    public static void j0(b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 counters, b_2 listener) {
    }

    public static void K(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }

    public static void o(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }

    public static void T(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }

    public static void x(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }

    public static void c(b_2.a_2 eventTime, String name, b_2 listener) {
    }

    public static void E(b_2.a_2 eventTime, String name, b_2 listener) {
    }
}
