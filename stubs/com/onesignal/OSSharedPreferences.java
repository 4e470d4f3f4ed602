// Stand-in for OneSignal's shared-preferences access (the OneSignal SDK is not served here): only handed to the
// app-defined language provider, which keeps it and reads nothing from it.
package com.onesignal;

public interface OSSharedPreferences {
}
