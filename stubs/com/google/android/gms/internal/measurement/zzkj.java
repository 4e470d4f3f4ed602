// Stand-in for protobuf-lite's ProtobufList as shaded in Google Play services measurement (R8 name zzkj): a
// list that can be made immutable (zzb), tells whether it still can change (zzc), and copies itself with a
// given capacity (zzd).
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzkj extends List {
    void zzb();

    boolean zzc();

    zzkj zzd(int capacity);
}
