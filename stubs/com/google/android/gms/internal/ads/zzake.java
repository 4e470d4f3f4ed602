// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a network request
// whose delivery steps do nothing.
package com.google.android.gms.internal.ads;

public class zzake {
    public void zzw() {
    }

    public void zzo(Object result) {
    }

    public void zzn(Exception error) {
    }

    public void zzm(String marker) {
    }

    public void a(String tag) {
    }
}
