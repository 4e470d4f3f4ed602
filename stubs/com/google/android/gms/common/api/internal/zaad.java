// Stand-in for Google Play services base's result tracker (R8 name zaad): the pending results still open.
package com.google.android.gms.common.api.internal;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class zaad {
    public final Map a = Collections.synchronizedMap(new WeakHashMap());
}
