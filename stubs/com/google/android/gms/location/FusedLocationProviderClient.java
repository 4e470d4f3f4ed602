// Stand-in for Google Play services location's FusedLocationProviderClient, over Android's LocationManager:
// a request listens to the GPS and network providers (high accuracy), the network one (balanced or low
// power) or the passive one, and hands each fix on to the callback until the callback is removed or the
// request expires. Callbacks are shared by all clients, as with the real one, so any client removes them.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (SystemClock.elapsedRealtime() > request.expirationTime) {
                    removeLocationUpdates(callback);
                    return;
                }
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        synchronized (LISTENERS) {
            LISTENERS.put(callback, listener);
        }
        String[] providers;
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers = new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        } else if (request.priority == LocationRequest.PRIORITY_PASSIVE) {
            providers = new String[]{LocationManager.PASSIVE_PROVIDER};
        } else {
            providers = new String[]{LocationManager.NETWORK_PROVIDER};
        }
        for (String provider : providers) {
            if (manager.getAllProviders().contains(provider)) {
                try {
                    manager.requestLocationUpdates(provider, request.interval, 0f, listener, looper);
                } catch (SecurityException e) {
                    // Without the location permission the request gets no fixes, as with the real client.
                }
            }
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        if (listener != null) {
            manager.removeUpdates(listener);
        }
    }
}
