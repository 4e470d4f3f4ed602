/*
 * Carries an event snapshot and one c.e_2 payload, and routes them with the listener to one of
 * four static a_2 methods chosen by the kind fixed at construction.
 */
package com.applovin.exoplayer2.a;

public final class u_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int c;
    public final b_2.a_2 d;
    public final com.applovin.exoplayer2.c.e_2 e;

    public u_2(b_2.a_2 eventTime, com.applovin.exoplayer2.c.e_2 details, int kind) {
        this.c = kind;
        this.d = eventTime;
        this.e = details;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object listener) {
        // Kinds 0, 1 and 2 select R, G and s. Every other kind, including negative values, selects
        // j0.
        switch (this.c) {
            case 0:
                a_2.R(this.d, this.e, (b_2) listener);
                return;
            case 1:
                a_2.G(this.d, this.e, (b_2) listener);
                return;
            case 2:
                a_2.s(this.d, this.e, (b_2) listener);
                return;
            default:
                a_2.j0(this.d, this.e, (b_2) listener);
                return;
        }
    }
}
