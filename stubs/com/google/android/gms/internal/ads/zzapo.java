// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a decoding failure.
package com.google.android.gms.internal.ads;

public class zzapo extends Exception {
    public zzapo() {
    }

    public zzapo(Throwable cause) {
        super(cause);
    }
}
