// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a reflective method
// lookup; its names are handed back as given.
package com.google.android.gms.internal.ads;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public final class zzarw {
    public zzaqj a;
    public String b;
    public String c;
    public Method d;
    public Class<?>[] e = new Class<?>[0];
    public final CountDownLatch f = new CountDownLatch(1);

    public String a(byte[] key, String data) throws zzapo, UnsupportedEncodingException {
        return data;
    }
}
