// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): an ad web view handle.
package com.google.android.gms.internal.ads;

public final class zzcls {
}
