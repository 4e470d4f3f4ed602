// Stand-in for Google Play services basement's WakeLock: a platform wake lock that a() releases (its timeout).
package com.google.android.gms.stats;

import android.content.Context;
import android.os.PowerManager;

public class WakeLock {
    private final PowerManager.WakeLock lock;

    public WakeLock(Context context, int levelAndFlags, String tag) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        lock = manager.newWakeLock(levelAndFlags, tag);
        lock.setReferenceCounted(false);
    }

    /** The timeout: releases the lock if still held. */
    public void a() {
        if (lock.isHeld()) {
            lock.release();
        }
    }
}
