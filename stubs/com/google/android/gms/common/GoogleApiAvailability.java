// Stand-in for Google Play services base's GoogleApiAvailability: there is no Play services app to fix a
// connection error, so no resolution intent exists and no error dialog is shown.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.api.internal.zabw;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    /**
     * Always null; Google Play services returns an intent that installs, updates or enables it for
     * a resolvable code.
     */
    public Intent getErrorResolutionIntent(Context context, int errorCode, String trackingSource) {
        return null;
    }

    /** Shows the error dialog for a code; none exists here, so nothing is shown. */
    public boolean zag(Activity activity, LifecycleFragment fragment, int errorCode, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        return false;
    }

    /** The "updating" dialog, returned unshown; its caller dismisses it when the update ends. */
    public Dialog zab(Activity activity, DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = new Dialog(activity);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /** Registers for the end of a Play services update; none can happen here. */
    public void zac(Context context, zabw callback) {
    }
}
