// Stand-in for the AppLovin SDK with MAX (not served here): the one switch of the stand-in network. Off (the
// default), every load answers "no fill" through the listener's failure callback; a test may set it so that
// loads succeed and showAd() runs the display/hide callbacks.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    /** Set by a test to make the network serve ads. */
    public static boolean fill;

    private StandIn() {
    }

    /** Callbacks arrive later on the main thread, as from the real SDK. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
