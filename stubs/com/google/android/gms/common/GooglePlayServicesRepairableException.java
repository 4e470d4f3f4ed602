// Stand-in for Google Play services basement's GooglePlayServicesRepairableException.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    /**
     * Takes only a message; the Google Play services exception also carries a status code and an
     * intent.
     */
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
