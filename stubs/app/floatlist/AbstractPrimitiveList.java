// Stand-in for protobuf-lite's AbstractProtobufList as shaded in Google Play services measurement (the tree's
// FloatArrayList extends it under this name): a list that stays changeable until made immutable.
package app.floatlist;

import com.google.android.gms.internal.measurement.zzkj;

import java.util.AbstractList;

public abstract class AbstractPrimitiveList extends AbstractList implements zzkj {
    private boolean mutable = true;

    public final void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void zzb() {
        mutable = false;
    }

    @Override
    public final boolean zzc() {
        return mutable;
    }
}
