// Stand-in for the IronSource SDK's IronLog (not served here): log levels that write to Android's log.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    INTERNAL;

    public void warning(String message) {
        Log.w("IronSource", message);
    }
}
