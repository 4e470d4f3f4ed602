// Stand-in for Google Play services basement's GoogleApiAvailabilityLight: with no Play services app on the
// device, no availability notification is ever posted, so there is none to cancel.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailabilityLight {
    public void cancelAvailabilityErrorNotifications(Context context) {
    }
}
