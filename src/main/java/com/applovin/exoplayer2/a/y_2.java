/*
 * Carries an event snapshot and a String and forwards them with the listener to one of two static
 * a_2 methods.
 */
package com.applovin.exoplayer2.a;

public final class y_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int c;
    public final b_2.a_2 d;
    public final String e;

    public y_2(b_2.a_2 eventTime, String name, int kind) {
        this.c = kind;
        this.d = eventTime;
        this.e = name;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object listener) {
        // Only kind 0 calls c; any other kind, such as 1 or 5, calls E.
        switch (this.c) {
            case 0:
                a_2.c(this.d, this.e, (b_2) listener);
                return;
            default:
                a_2.E(this.d, this.e, (b_2) listener);
                return;
        }
    }
}
