// Stand-in for Google Play services base's connecting-state task (zaao) under the R8 name the tree calls: it
// hands a result to its connecting state (e).
package com.google.android.gms.common.api.internal;

public final class d_2 {
    public final zaaw e;

    public d_2(zaaw connecting) {
        this.e = connecting;
    }
}
