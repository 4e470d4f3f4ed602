// Stand-in for Google Play services base's TransformedResult (R8 name zada): the transform, its client and
// the handler its outcome is posted to.
package com.google.android.gms.common.api.internal;

import android.os.Handler;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultTransform;

import java.lang.ref.WeakReference;

public final class zada {
    public ResultTransform a;
    public final WeakReference<GoogleApiClient> g;
    public final Handler h;

    public zada(GoogleApiClient client, Handler handler) {
        this.g = new WeakReference<>(client);
        this.h = handler;
    }

    /** Releases what a finished result holds; results here hold nothing. */
    public static void e(Result result) {
    }
}
