// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): an immutable byte
// string.
package com.google.android.gms.internal.ads;

public class zzgwv {
    private final byte[] bytes;

    public zzgwv(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte zza(int index) {
        return bytes[index];
    }

    public int zzd() {
        return bytes.length;
    }
}
