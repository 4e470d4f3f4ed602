// Stand-in for OneSignal's BundleCompat (the OneSignal SDK is not served here): a key-value bundle on top of
// a Bundle or PersistableBundle, with the members its implementers give.
package com.onesignal;

public interface BundleCompat {
    void putString(String key, String value);

    void putLong(String key, Long value);

    String getString(String key);

    Integer getInt(String key);

    Long getLong(String key);

    boolean getBoolean(String key, boolean defaultValue);

    boolean containsKey(String key);

    Object getBundle();
}
