// Stand-in for Google Play services base's disconnected state (R8 name zaaj).
package com.google.android.gms.common.api.internal;

public final class zaaj implements zabf {
    public final zabi a;

    public zaaj(zabi manager) {
        this.a = manager;
    }
}
