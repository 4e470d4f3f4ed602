// Stand-in for protobuf-lite's primitive list type (Internal.FloatList) as shaded in Google Play services
// measurement, under the name the tree's FloatArrayList gives it.
package app.floatlist;

import com.google.android.gms.internal.measurement.zzkj;

public interface PrimitiveCollection extends zzkj {
}
