// Stand-in for Google Play services basement's OptionalApiSettings (R8 name zab): the scopes of one optional API.
package com.google.android.gms.common.internal;

import java.util.Set;

public final class zab {
    public final Set zaa;

    public zab(Set scopes) {
        this.zaa = scopes;
    }
}
