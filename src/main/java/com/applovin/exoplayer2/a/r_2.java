/*
 * Carries an event snapshot and one int value, and routes them to one of five static a_2 methods
 * according to the kind chosen at construction.
 */
package com.applovin.exoplayer2.a;

public final class r_2 implements com.applovin.exoplayer2.l.p_2.a_2 {
    public final int c;
    public final b_2.a_2 d;
    public final int e;

    /**
     * The argument order is value, then kind, but the fields store kind in c and value in e.
     * Swapping the two arguments at a call site silently changes the route.
     */
    public r_2(b_2.a_2 eventTime, int value, int kind) {
        this.c = kind;
        this.d = eventTime;
        this.e = value;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object listener) {
        // Kinds 0 to 3 each have their own method. Any other kind, for example 4 or -1, goes to S.
        switch (this.c) {
            case 0:
                a_2.n(this.d, this.e, (b_2) listener);
                return;
            case 1:
                a_2.Z(this.d, this.e, (b_2) listener);
                return;
            case 2:
                a_2.X(this.d, this.e, (b_2) listener);
                return;
            case 3:
                a_2.w(this.d, this.e, (b_2) listener);
                return;
            default:
                a_2.S(this.d, this.e, (b_2) listener);
                return;
        }
    }
}
