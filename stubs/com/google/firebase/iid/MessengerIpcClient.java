// Stand-in for Firebase IID's MessengerIpcClient (firebase-iid, not served here): its context (a) and the
// executor that times requests out (b).
package com.google.firebase.iid;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {
    public final Context a;
    public final ScheduledExecutorService b;

    public MessengerIpcClient(Context context, ScheduledExecutorService executor) {
        this.a = context;
        this.b = executor;
    }
}
