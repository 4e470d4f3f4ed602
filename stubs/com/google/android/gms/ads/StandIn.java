// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: the one switch of the
// stand-in network. Off (the default), every load answers "no fill" through its failure callback; a test may
// set it so that loads succeed and show() runs the show/dismiss callbacks (and grants the reward).
package com.google.android.gms.ads;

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

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN, null);
    }
}
