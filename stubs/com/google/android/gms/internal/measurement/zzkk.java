// Stand-in for protobuf-lite's Internal as shaded in Google Play services measurement (R8 name zzkk): its
// UTF-8 charset.
package com.google.android.gms.internal.measurement;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class zzkk {
    public static final Charset a = StandardCharsets.UTF_8;
}
