// Stand-in for an IronSource SDK internal (not served here), under the name the files call: the advertising
// id (C) and limit-ad-tracking (D) lookups; with no Play services here, there is none.
package com.ironsource.environment;

import android.content.Context;

public final class h_2 {
    public static String C(Context context) {
        return "";
    }

    public static String D(Context context) {
        return "";
    }
}
