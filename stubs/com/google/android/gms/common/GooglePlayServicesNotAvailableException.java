// Stand-in for Google Play services basement's GooglePlayServicesNotAvailableException.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    /**
     * Keeps the code only in the message, unlike the Google Play services exception, which exposes
     * it as errorCode.
     */
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
    }
}
