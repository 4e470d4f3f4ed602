// Stand-in for Google Play services base's BasePendingResult: holds a result and hands it to the callback
// once both are there.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public abstract class BasePendingResult<R extends Result> extends PendingResult<R> {
    /** True on a thread while it runs a result transform. */
    public static final ThreadLocal<Boolean> n = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return Boolean.FALSE;
        }
    };

    private R result;
    private ResultCallback<? super R> callback;

    protected BasePendingResult(GoogleApiClient client) {
    }

    public final void setResult(R result) {
        ResultCallback<? super R> target;
        synchronized (this) {
            if (this.result != null) {
                throw new IllegalStateException("Results have already been set");
            }
            this.result = result;
            target = callback;
        }
        // The callback runs on the calling thread, whereas Google Play services posts it to the
        // client's looper.
        if (target != null) {
            target.onResult(result);
        }
    }

    @Override
    public final void setResultCallback(ResultCallback<? super R> callback) {
        R ready;
        synchronized (this) {
            this.callback = callback;
            ready = result;
        }
        if (ready != null) {
            callback.onResult(ready);
        }
    }
}
