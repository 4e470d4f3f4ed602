// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a set of listeners,
// handed to a visitor one by one.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class zzdhc {
    public final List<Object> listeners = new ArrayList<>();

    public void zzo(Visitor visitor) {
        for (Object listener : new ArrayList<>(listeners)) {
            visitor.visit(listener);
        }
    }

    public interface Visitor {
        void visit(Object listener);
    }
}
