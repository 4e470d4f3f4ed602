// Stand-in for Google Play services base's error-resolution callback (R8 name zap): whether it runs (zaa),
// the failure being resolved (zab) and the availability helper (zac).
package com.google.android.gms.common.api.internal;

import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.concurrent.atomic.AtomicReference;

public class zap extends LifecycleCallback implements DialogInterface.OnCancelListener {
    public volatile boolean zaa;
    public final AtomicReference zab = new AtomicReference();
    public final GoogleApiAvailability zac;

    public zap(LifecycleFragment fragment, GoogleApiAvailability availability) {
        super(fragment);
        this.zac = availability;
    }

    /** A failure that can't be resolved: nothing is left pending. */
    public void zab(ConnectionResult result, int clientId) {
        zab.set(null);
    }

    /** The resolution ended. */
    public void b() {
        zab.set(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        zab.set(null);
    }
}
