/*
 * Tracks whether usable GPS positions are arriving and whether positions come from a mock
 * provider. It relies on an injected position provider, location manager, preferences and
 * application. The constructor injects fields before reading the update interval and distance from
 * preferences. It then registers a GPS status listener that sets the gpsAvailable flag on a first
 * fix and, on each satellite status event, sets or clears it by the age of the last location.
 * isGpsAvailable falls back to the age and provider of the cached location when the flag is false.
 * isMockProviderEnabled stores its answer in a field that a later callback can update.
 */
package com.telsaria.china.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.telsaria.china.gps.CurrentPositionProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Утилиты для работы с инофрмацией о местоположении
 */
@Producer
public class LocationUtils {

    @Inject
    protected CurrentPositionProvider currentPositionProvider;

    @Inject
    protected LocationManager locationManager;

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected Application app;

    /**
     * Written by the status listener and by setIsGpsAvailable, and read first by isGpsAvailable.
     */
    private boolean gpsAvailable = false;

    private GpsStatus.Listener gpsStatusListener;

    /**
     * Holds the last answer of isMockProviderEnabled; an asynchronous success callback may
     * overwrite it after the call has returned.
     */
    protected boolean mockProviderEnabled = false;

    /**
     * Expected update interval in milliseconds, default 5000; one second is added to it as a grace
     * period for staleness.
     */
    private int minTime;
    /**
     * Minimum distance setting, default 5; isGpsAvailable only trusts a cached location's age when
     * this is 0.
     */
    private int minDistance;

    public LocationUtils() {
        super();
        // Injection must run first, because prefs and locationManager are used on the following
        // lines.
        MetaHelper.inject(this);

        minTime = prefs.getInt("POSITION_SERVICE_MIN_TIME", 5000);
        minDistance = prefs.getInt("POSITION_SERVICE_MIN_DISTANCE", 5);

        gpsStatusListener = new GpsStatus.Listener() {

            @Override
            public void onGpsStatusChanged(int event) {
                if (event == GpsStatus.GPS_EVENT_FIRST_FIX) {
                    Logger.INSTANCE.d("gps first fix");
                    gpsAvailable = true;
                } else if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                    // controlling the gps expiration
                    long timeWithoutGPS = SystemClock.elapsedRealtime() - currentPositionProvider.getLastLocationElapsedRealtime();
                    // With the default 5000, a last location 5999 ms old keeps GPS available and
                    // one 6000 ms old clears it; the log is written only when the flag changes.
                    if (timeWithoutGPS < minTime + 1000) {
                        if (gpsAvailable == false) {
                            Logger.INSTANCE.d("gps acquired");
                            gpsAvailable = true;
                        }
                    } else {
                        if (gpsAvailable) {
                            Logger.INSTANCE.d("gps expired");
                            gpsAvailable = false;
                        }
                    }
                }
            }
        };
        // Registered for the life of this object and removed in finalize.
        locationManager.addGpsStatusListener(gpsStatusListener);
    }

    public boolean isGpsProviderEnabled() {
        // Without an injected manager, GPS is reported as disabled.
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        return  false;
    }

    public boolean isGpsAvailable() {
        if (gpsAvailable) {
            return true;
        }

        Location lastKnownLocation = currentPositionProvider.getLocation();

        // a recent fix counts only when updates are not filtered by distance
        boolean consider = false;
        // Fresh means now is before the last fix time plus minTime plus 1000 ms; with the default
        // minDistance of 5, consider stays false and only the flag can report GPS.
        if ((minDistance == 0) && (SystemClock.elapsedRealtime() < currentPositionProvider.getLastLocationElapsedRealtime() + minTime + 1000L)) {
            consider = true;
        }
        if (null != lastKnownLocation) {
            String provider = lastKnownLocation.getProvider();
            // A fresh location counts only when it came from the GPS or fused provider.
            if (consider && (provider.equals(LocationManager.GPS_PROVIDER) || provider.equals(LocationManager.FUSED_PROVIDER))) {
                return true;
            }
            return false;
        }
        // With no cached location, freshness alone decides.
        return consider;
    }

    @Override
    public void finalize() throws Throwable {
        // Unregisters the status listener when the object is finalized.
        if (gpsStatusListener != null && locationManager != null){
            locationManager.removeGpsStatusListener(gpsStatusListener);
        }
        super.finalize();
    }

    @SuppressLint("MissingPermission")
    public boolean isMockProviderEnabled(ContentResolver contentResolver, @Nullable Location location) {
        // Lookup order: the argument, then the provider's cached location, then the fused client's
        // last location.
        if (location == null) {
            location = currentPositionProvider.getLocation();
            if (location == null) {
                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(app);
                Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();
                try {
                    // getResult does not wait; on a task that is not yet complete it throws, which
                    // leads to the catch.
                    location = locationTask.getResult();
                    mockProviderEnabled = location != null && location.isFromMockProvider();
                } catch (Throwable t) {
                    // the task is not complete yet, update the flag once it succeeds
                    locationTask.addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            mockProviderEnabled = location != null && location.isFromMockProvider();
                        }
                    });
                }
            } else {
                mockProviderEnabled = location.isFromMockProvider();
            }
        } else {
            mockProviderEnabled = location.isFromMockProvider();
        }

        // When the answer only arrives through the callback, this call returns the previous flag
        // and a later call sees the update.
        return mockProviderEnabled;
    }

    public void setIsGpsAvailable(boolean isGpsAvailable) {
        // Forces the flag; the status listener may overwrite it on its next event.
        this.gpsAvailable = isGpsAvailable;
    }
}
