// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): an ad event source.
package com.google.android.gms.internal.ads;

public final class zzdha {
}
