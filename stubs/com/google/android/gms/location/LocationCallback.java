// Stand-in for Google Play services location's LocationCallback: receives the fixes of a request.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
