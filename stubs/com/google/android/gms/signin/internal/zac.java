// Stand-in for Google Play services base's sign-in callbacks (R8 name zac): zab gets the sign-in response.
package com.google.android.gms.signin.internal;

public abstract class zac {
    public void zab(zak response) {
    }
}
