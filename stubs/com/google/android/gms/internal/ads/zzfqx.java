// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a web view holder.
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

public final class zzfqx {
    public WebView d;
}
