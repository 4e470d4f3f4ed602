// Stand-in for a Google Mobile Ads internal class (play-services-ads, not served here): a service client with
// its connection.
package com.google.android.gms.internal.ads;

public final class zzbry {
    public Connection a;

    public interface Connection {
        void disconnect();
    }
}
