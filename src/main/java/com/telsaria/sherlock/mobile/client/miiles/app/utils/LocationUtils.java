/*
 * Wraps Play Services location APIs for the app. getLastLocation runs once: a permission check, a
 * GPS settings check, then a last-location read, reported through Callback.
 * createShowPassengerLocationObservable repeats the same chain on a timer. Each pass also requires
 * a STARTED app, the server flag, and a logged-in user. The settings and fused location clients
 * are created lazily and shared by both paths. app, actionExecutor and prefs are injected in the
 * constructor via LocationUtils_Metacode.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.SherlockClientApplication;

import java.util.concurrent.TimeUnit;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

import rx.Observable;
import rx.schedulers.Schedulers;

@Producer
public class LocationUtils {

    /**
     * Static, so every instance shares one lock for creating both clients.
     */
    private static final Object monitor = new Object();

    private FusedLocationProviderClient locationProviderClient;
    private SettingsClient settingsClient;

    @Inject
    protected ActionExecutor actionExecutor;

    @Inject
    protected Application app;

    @Inject
    protected SharedPreferences prefs;

    public LocationUtils() {
        MetaHelper.inject(this);
    }

    /**
     * Double-checked lazy creation. The outer null test skips locking after the first call; the
     * inner one stops two threads from each creating a client.
     */
    private FusedLocationProviderClient getLocationProviderClient() {
        if (locationProviderClient == null) {
            synchronized (monitor) {
                if (locationProviderClient == null) {
                    locationProviderClient
                            = LocationServices.getFusedLocationProviderClient(app);
                }
            }
        }
        return locationProviderClient;
    }

    private SettingsClient getSettingsClient() {
        if (settingsClient == null) {
            synchronized (monitor) {
                if (settingsClient == null) {
                    settingsClient = LocationServices.getSettingsClient(app);
                }
            }
        }
        return settingsClient;
    }

    @SuppressLint("MissingPermission")
    public void getLastLocation(Callback<Location> callback) {
        // Any denied location permission ends here with onError, so the permission-requiring calls
        // below run only when nothing is denied.
        if (ArrayUtils.isNotEmpty(PermissionsUtils.getDeniedLocationPermissions(app))) {
            callback.onError();
            return;
        }

        // A high-accuracy request makes the settings response report whether GPS is usable.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build();

        getSettingsClient()
                .checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        // If GPS is unusable, this reports onError without reading a location. If
                        // the device has no cached fix, the location handed to onSuccess can be
                        // null.
                        if (locationSettingsResponse.getLocationSettingsStates().isGpsUsable()) {

                            getLocationProviderClient().getLastLocation()
                                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                                        @Override
                                        public void onSuccess(Location location) {
                                            callback.onSuccess(location);
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    callback.onError();
                                }
                            });
                        } else {
                            callback.onError();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                callback.onError();
            }
        });
    }

    /**
     * Queries LocationManager directly, without Play Services, and only for the GPS provider.
     */
    public boolean isGpsProviderEnabled() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Cold observable: nothing runs until subscription. Each pass emits at most one location and
     * then completes. repeatWhen then resubscribes after the delay, so passes continue until
     * unsubscribed. Failures never reach the stream's onError; they only complete the pass.
     * callback.onSuccess runs in doOnNext after observeOn, so it is called on a new thread.
     */
    @SuppressLint("MissingPermission")
    public Observable<Location> createShowPassengerLocationObservable(Callback<Location> callback) {
        return Observable.<Location>create(subscriber -> {
            // A denied permission completes this pass without calling callback.onError, unlike the
            // other failure paths. The next pass checks again after the delay.
            if (ArrayUtils.isNotEmpty(PermissionsUtils.getDeniedLocationPermissions(app))) {
                subscriber.onCompleted();
                return;
            }

            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
                    .build();

            getSettingsClient()
                    .checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(locationSettingsResponse -> {
                        // All four conditions must hold: GPS usable, app at least STARTED, server
                        // flag on, and user logged in. The cast requires the injected Application
                        // to be a SherlockClientApplication.
                        if (locationSettingsResponse.getLocationSettingsStates().isGpsUsable()
                                && ((SherlockClientApplication) app).getCurrentLifecycleState().isAtLeast(Lifecycle.State.STARTED)
                                && prefs.getBoolean("SHOW_PASSENGER_LOCATION_SERVER", false) && ProfileUtils.checkAlreadyLogin()) {
                            getLocationProviderClient().getLastLocation()
                                    .addOnSuccessListener(location -> {
                                        // With no cached fix, nothing is emitted, but the pass
                                        // still completes so the schedule continues.
                                        if (location != null) {
                                            subscriber.onNext(location);
                                        }
                                        subscriber.onCompleted();
                                    }).addOnFailureListener(exception -> subscriber.onCompleted());
                        } else {
                            callback.onError();
                            subscriber.onCompleted();
                        }
                    }).addOnFailureListener(exception -> {
                subscriber.onCompleted();
            });
        }).repeatWhen(completed -> {
            // This function runs once per subscription, so the flag and interval are read at
            // subscribe time. Later preference changes take effect only after resubscribing.
            // Example: with the flag on and a stored interval of 30 that is at or above the
            // minimum, passes are 30 seconds apart. With the flag off or a value below the
            // minimum, the default is used.
            boolean showPassengerLocation = prefs.getBoolean("SHOW_PASSENGER_LOCATION_SERVER", false);
            int locationUpdateInterval = prefs.getInt("SHOW_PASSENGER_LOCATION_UPDATE_INTERVAL_SERVER", C.SHOW_PASSENGER_LOCATION_DEFAULT_INTERVAL);

            // fall back to the default interval when disabled or below the minimum
            if (!showPassengerLocation || locationUpdateInterval < C.SHOW_PASSENGER_LOCATION_MIN_INTERVAL) {
                locationUpdateInterval = C.SHOW_PASSENGER_LOCATION_DEFAULT_INTERVAL;
            }
            Logger.INSTANCE.d("user location update interval " + locationUpdateInterval);

            // Delaying each completion notification is what spaces the passes apart. With no
            // scheduler given, RxJava runs this delay on its computation scheduler.
            return completed.delay(locationUpdateInterval, TimeUnit.SECONDS);
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .doOnNext(callback::onSuccess);
    }

    /**
     * onError carries no cause, so callers cannot tell a denied permission, unusable GPS, or a
     * failed lookup apart.
     */
    public interface Callback<T> {
        void onSuccess(T value);

        void onError();
    }
}
