// Stand-in for Google Play services base's PendingResult: a result that arrives later.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);

    public interface StatusListener {
        void onComplete(Status status);
    }
}
