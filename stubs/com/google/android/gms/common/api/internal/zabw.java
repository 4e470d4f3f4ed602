// Stand-in for Google Play services base's update receiver (R8 name zabw): zaa() runs once a Play services
// update ends; none happens here.
package com.google.android.gms.common.api.internal;

public abstract class zabw {
    public abstract void zaa();
}
