/*
 * Reads two values for the context on whatever thread runs this task and passes each non-empty one
 * to the callback's a method, under the keys "gaid" and "lat"; the second is parsed into a
 * Boolean. After that it sets the callback's b to false.
 */
package app.advertising;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.c.a_2;
import com.ironsource.environment.h_2;

public final class AdvertisingInfoTask implements Runnable {
    public a_2 callback;
    public Context context;

    public AdvertisingInfoTask(a_2 callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            a_2 callback = this.callback;
            Context context = this.context;
            if (context != null) {
                String advertisingId = h_2.C(context);
                if (!TextUtils.isEmpty(advertisingId)) {
                    callback.a("gaid", advertisingId);
                }
                String limitAdTracking = h_2.D(context);
                if (!TextUtils.isEmpty(limitAdTracking)) {
                    callback.a("lat", Boolean.valueOf(Boolean.parseBoolean(limitAdTracking)));
                }
            }
        } catch (Exception e) {
        }
        // This line sits after the catch, so it runs even when a lookup throws or the context is
        // null.
        this.callback.b.set(false);
    }
}
