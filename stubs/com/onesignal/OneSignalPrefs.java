// Stand-in for OneSignal's OneSignalPrefs (the OneSignal SDK is not served here): nothing is stored, so every
// read gives its default.
package com.onesignal;

public final class OneSignalPrefs {
    public static final String PREFS_ONESIGNAL = "OneSignal";

    public static String getString(String prefsName, String key, String defaultValue) {
        return defaultValue;
    }
}
