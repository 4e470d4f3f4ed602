// Stand-in for Google Mobile Ads' AdvertisingIdClient (play-services-ads-identifier, not served here): with no
// Play services to ask, start() connects to nothing.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {
    private final Context context;

    public AdvertisingIdClient(Context context) {
        this.context = context;
    }

    /**
     * Throws none of its declared exceptions here, whereas the real start() can.
     */
    public void start() throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
    }
}
