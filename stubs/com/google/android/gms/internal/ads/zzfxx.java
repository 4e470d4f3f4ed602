// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a toString helper
// (Guava's MoreObjects.ToStringHelper).
package com.google.android.gms.internal.ads;

public final class zzfxx {
    private final StringBuilder text;
    private String separator = "";

    zzfxx(String className) {
        this.text = new StringBuilder(className).append('{');
    }

    public zzfxx zza(Object value) {
        text.append(separator).append(value);
        separator = ", ";
        return this;
    }

    @Override
    public String toString() {
        return text.toString() + "}";
    }
}
