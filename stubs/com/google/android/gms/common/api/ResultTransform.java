// Stand-in for Google Play services base's ResultTransform: turns one result into the next pending call.
package com.google.android.gms.common.api;

public abstract class ResultTransform<R extends Result, S extends Result> {
    public abstract PendingResult<S> onSuccess(R result);
}
