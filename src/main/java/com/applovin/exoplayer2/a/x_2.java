/*
 * Carries an event snapshot and an Exception, and sends both with the listener to one of four
 * static a_2 methods chosen by the stored kind.
 */
package com.applovin.exoplayer2.a;

public final class x_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int c;
    public final b_2.a_2 d;
    public final Exception e;

    public x_2(b_2.a_2 eventTime, Exception error, int kind) {
        this.c = kind;
        this.d = eventTime;
        this.e = error;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object listener) {
        // Kinds 0 to 2 map to K, o and T. Any other kind value goes to x.
        switch (this.c) {
            case 0:
                a_2.K(this.d, this.e, (b_2) listener);
                return;
            case 1:
                a_2.o(this.d, this.e, (b_2) listener);
                return;
            case 2:
                a_2.T(this.d, this.e, (b_2) listener);
                return;
            default:
                a_2.x(this.d, this.e, (b_2) listener);
                return;
        }
    }
}
