// Stand-in for Google Mobile Ads' AppEventListener (the real SDK is not served here).
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
