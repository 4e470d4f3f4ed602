// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a request dispatcher
// with its queue.
package com.google.android.gms.internal.ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class zzajq {
    public final BlockingQueue<zzake> d = new LinkedBlockingQueue<>();
}
