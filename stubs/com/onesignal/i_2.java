// Stand-in for OneSignal's BundleCompat (the OneSignal SDK is not served here) under the R8 names its
// PersistableBundle implementer uses: a = putString, c = putLong, d = getLong, j = getInt, l = containsKey,
// g = getBundle.
package com.onesignal;

public interface i_2 {
    void a(String key, String value);

    void c(String key, Long value);

    Long d(String key);

    Integer j(String key);

    boolean l(String key);

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key);

    Object g();
}
