// Stand-in for Google Play services location's LocationRequest (its fused provider stands on Android's
// LocationManager here): how often and how precisely to ask for fixes.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_PASSIVE = 105;

    long interval = 3600000L;
    long fastestInterval = 600000L;
    long expirationTime = Long.MAX_VALUE;
    long maxWaitTime;
    boolean waitForAccurateLocation;
    int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** The time since boot (SystemClock.elapsedRealtime()) after which fixes stop. */
    public LocationRequest setExpirationTime(long millis) {
        expirationTime = millis;
        return this;
    }

    public LocationRequest setMaxWaitTime(long millis) {
        maxWaitTime = millis;
        return this;
    }

    public LocationRequest setWaitForAccurateLocation(boolean wait) {
        waitForAccurateLocation = wait;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
