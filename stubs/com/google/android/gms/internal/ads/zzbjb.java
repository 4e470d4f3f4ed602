// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a flag that reads as
// its default.
package com.google.android.gms.internal.ads;

public final class zzbjb {
    private final Object defaultValue;

    public zzbjb(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object zze() {
        return defaultValue;
    }
}
