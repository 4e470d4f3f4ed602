// Stand-in for the IronSource SDK (not served here): the one switch of the stand-in network. Off (the
// default), every load answers "no fill" through the listener's failure callback; a test may set it so that
// loads succeed and showing runs the open/show/close callbacks.
package com.ironsource.mediationsdk;

public final class StandIn {
    /** Set by a test to make the network serve ads. */
    public static boolean fill;

    private StandIn() {
    }
}
