// Stand-in for Google Mobile Ads' internal service locator (the real SDK is not served here): its parts
// hold nothing and do nothing.
package com.google.android.gms.ads.internal;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.internal.ads.zzcls;

public final class zzt {
    private static final Registry REGISTRY = new Registry();
    private static final ContextHolder CONTEXT = new ContextHolder();
    private static final ErrorReporter ERRORS = new ErrorReporter();
    private static final zzm OVERLAY = new zzm();

    public static zzm zzi() {
        return OVERLAY;
    }

    public static Registry zzy() {
        return REGISTRY;
    }

    public static ContextHolder zzb() {
        return CONTEXT;
    }

    public static ErrorReporter zzo() {
        return ERRORS;
    }

    public static final class Registry {
        public void zzc(zzcls ad) {
        }
    }

    public static final class ContextHolder {
        public Context zzb() {
            return null;
        }
    }

    public static final class ErrorReporter {
        public void zzu(Throwable error, String where) {
        }
    }
}
