// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location, which needs the Play services host that no machine here has).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Locations from Android's LocationManager: the last one is the newest last known location of
 * its providers; updates come from each provider that serves the request's priority.
 */
public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, List<android.location.LocationListener>> requests = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    static Location lastKnownLocation(LocationManager locationManager) {
        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos()
                    || location.getElapsedRealtimeNanos() == newest.getElapsedRealtimeNanos() && location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastKnownLocation(locationManager));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<LocationAvailability> getLocationAvailability() {
        boolean available = false;
        for (String provider : locationManager.getProviders(true)) {
            available |= !LocationManager.PASSIVE_PROVIDER.equals(provider);
        }
        return Tasks.forResult(new LocationAvailability(available));
    }

    /** Replaces an earlier request of the same callback; locations arrive on the looper. */
    public synchronized Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        List<android.location.LocationListener> listeners = new ArrayList<>();
        try {
            for (String provider : request.providers(locationManager)) {
                android.location.LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                locationManager.requestLocationUpdates(provider, request.getFastestInterval(), request.getSmallestDisplacement(), listener, looper);
                listeners.add(listener);
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        } finally {
            requests.put(callback, listeners);
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> removeLocationUpdates(LocationCallback callback) {
        List<android.location.LocationListener> listeners = requests.remove(callback);
        if (listeners != null) {
            for (android.location.LocationListener listener : listeners) {
                locationManager.removeUpdates(listener);
            }
        }
        return Tasks.forResult(null);
    }
}
