// Stand-in for protobuf-lite's ByteString as shaded in Google Play services measurement (R8 name zzjb).
package com.google.android.gms.internal.measurement;

public final class zzjb {
    private final byte[] bytes;

    public zzjb(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte zza(int index) {
        return bytes[index];
    }

    public int zzd() {
        return bytes.length;
    }
}
