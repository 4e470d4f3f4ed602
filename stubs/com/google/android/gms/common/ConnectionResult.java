// Stand-in for Google Play services basement's ConnectionResult (the served jars lack the internals the tree
// calls, so the whole basement/base API it uses stands here): the outcome of a connection attempt.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(0);

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** No Play services app is there to resolve a failure, so none carries a resolution. */
    public PendingIntent getResolution() {
        return null;
    }

    /**
     * Always false; Google Play services answers true for a failure that carries a resolution
     * intent.
     */
    public boolean hasResolution() {
        return false;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCode + "}";
    }
}
