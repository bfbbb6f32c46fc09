/*
 * Bound service that collects device positions and fans them out to in-process consumers. At bind
 * time the PLAY_SERVICES_LOCATION_API preference selects the source. In fused mode the Play
 * Services provider is requested at the highest priority the location settings accept. Otherwise
 * LocationManager supplies updates from GPS, optionally from the network provider, and from a mock
 * provider when mock locations are allowed. Each fix passes through firePositionChangedEvent,
 * which caches it, forwards it to CurrentPositionProvider, completes pending one-shot callbacks
 * and notifies registered listeners. onUnbind clears listeners and removes the updates of the mode
 * the preference currently selects. minTime and minDistance are read from preferences on each bind
 * and reused by every later request.
 */
package com.telsaria.china.gps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.telsaria.china.PositionSource;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.services.BaseService;
import com.telsaria.china.services.LocalBinder;
import com.telsaria.china.utils.LocationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.brooth.jeta.inject.Inject;

public class PositionService extends BaseService {

    private static final String ACCESS_MOCK_LOCATION_PERMISSION = "android.permission.ACCESS_MOCK_LOCATION";

    //high accuracy location support, tried in this order
    private static final int[] LOCATION_REQUEST_PRIORITIES =
            {
                    LocationRequest.PRIORITY_HIGH_ACCURACY,         // most accurate
                    LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,  // 100 meters, blocks-level accuracy
                    LocationRequest.PRIORITY_LOW_POWER,             // city-level accuracy
                    LocationRequest.PRIORITY_NO_POWER               // less accurate; gives passive updates (i.e. when other apps asks it)
            };

    @Inject
    protected LocationManager locationManager;

    @Inject
    protected LocationUtils locationUtils;

    @Inject
    protected CurrentPositionProvider positionProvider;

    @Inject
    protected SharedPreferences prefs;

    /**
     * Wraps one framework provider and tags its fixes with the PositionSource chosen when it was
     * registered. The provider name is kept for the removal log in onUnbind.
     */
    public class LocationListener implements android.location.LocationListener {
        private String provider;
        private PositionSource source;

        public LocationListener(String provider, PositionSource source) {
            this.provider = provider;
            this.source = source;
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.INSTANCE.d("Provider \"" + provider + "\" is enabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.INSTANCE.d("Provider \"" + provider + "\" is disabled");
        }

        @Override
        public void onLocationChanged(Location location) {
            firePositionChangedEvent(location, source);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * Both lists are synchronized wrappers. Iteration over them still happens inside synchronized
     * blocks on the list itself, as Collections.synchronizedList requires.
     */
    private final List<PositionChangedListener> listeners = Collections.synchronizedList(new ArrayList<PositionChangedListener>());
    private final List<LocationListener> locationListeners = Collections.synchronizedList(new ArrayList<LocationListener>());
    /**
     * Latest fix from any source. It is null until the first one arrives.
     */
    private Location currentPosition = null;
    /**
     * Callbacks waiting for the first fix. The list is created lazily and set back to null once
     * its callbacks have been served.
     */
    private List<WaitPositionCallback> waitPositionCallbacks;

    private int minTime;
    private int minDistance;

    private boolean allowMockLocation;

    @Override
    public IBinder onBind(Intent intent) {

        Logger.INSTANCE.v("onBind()");

        // Mock locations are used only when the app holds the mock location permission and the
        // secure ALLOW_MOCK_LOCATION setting reads 1. A missing setting counts as 0.
        allowMockLocation = checkCallingOrSelfPermission(ACCESS_MOCK_LOCATION_PERMISSION) ==
                PackageManager.PERMISSION_GRANTED
                && Settings.Secure.getInt(
                getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION, 0) == 1;

        initListeners();

        return new LocalBinder(this);
    }

    private void initListeners() {
        // Defaults are 5000 ms between updates and 5 m of movement.
        minTime = prefs.getInt("POSITION_SERVICE_MIN_TIME", 5000);
        minDistance = prefs.getInt("POSITION_SERVICE_MIN_DISTANCE", 5);
        if (prefs.getBoolean("PLAY_SERVICES_LOCATION_API", false)) {
            // Starts the fused chain at index 0, high accuracy.
            requestLocationViaPlayServicesAPI(0);
        } else {
            requestLocationViaLocationManager();
        }
    }

    @SuppressLint("WrongConstant")
    private void requestLocationViaLocationManager() {
        // GPS is always attempted. requestLocationUpdates skips it with a warning if the device
        // has no such provider.
        requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance);

        // The network provider is added only when the preference (true by default) allows it and
        // the provider is currently enabled.
        if (prefs.getBoolean("USE_MOBILE_LOCATION_PROVIDER", true)
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance);
        }

        if (allowMockLocation) {
            //add custom gps provider for mock locations
            String mockGps = "mock_gps";
            // The test provider is created once and reused if it already exists. It is then
            // enabled and polled every 100 ms with no distance threshold.
            if (locationManager.getProvider(mockGps) == null) {
                locationManager.addTestProvider(mockGps,
                        false, false, false, false, false, true, true,
                        Criteria.POWER_MEDIUM, Criteria.ACCURACY_FINE);
            }

            locationManager.setTestProviderEnabled(mockGps, true);

            requestLocationUpdates(mockGps, 100, 0);
        }
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(String provider, int minTime, int minDist) {
        // Unknown providers are skipped, so no listener is stored for them.
        if (!locationManager.getAllProviders().contains(provider)) {
            Logger.INSTANCE.w("location provider \"%s\" doesn't exist", provider);
            return;
        }
        PositionSource source;
        // Fixes from the mock provider are tagged GPS, exactly like real GPS fixes.
        if (provider.equals(LocationManager.GPS_PROVIDER) || provider.equals("mock_gps")) {
            source = PositionSource.GPS;
        } else if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
            source = PositionSource.MOBILE_NETWORK;
        } else {
            source = PositionSource.UNKNOWN;
        }

        LocationListener locationListener = new LocationListener(provider, source);
        locationManager.requestLocationUpdates(provider, minTime, minDist, locationListener);
        // Stored so onUnbind can remove every framework listener.
        locationListeners.add(locationListener);

        Logger.INSTANCE.i(String.format(Locale.ENGLISH,
                "request location updates from provider \"%s\", min time = %dms, min distance = %dm",
                provider, minTime, minDist));
    }

    /**
     * Process-wide flag, so the settings check and its resolution dialog run at most once until
     * onUnbind in fused mode resets it.
     */
    private static boolean highAccuracyPermissionsChecked = false;

    /**
     * Runs only in fused mode. It asks Play Services whether current settings satisfy a
     * high-accuracy request built from the same preferences. When the user can fix them, it starts
     * the system resolution dialog, whose result returns to the activity under requestCode. The
     * flag is set before the asynchronous check, so a second call while the check is pending
     * returns immediately.
     */
    public static void checkHighAccuracyLocationMethod(final Activity activity, final int requestCode) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MetaHelper.app());
        final boolean isHighAccuracyMode = prefs.getBoolean("PLAY_SERVICES_LOCATION_API", false);
        if (!isHighAccuracyMode || highAccuracyPermissionsChecked) return;

        highAccuracyPermissionsChecked = true;
        LocationRequest locationRequest = getLocationRequest(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                prefs.getInt("POSITION_SERVICE_MIN_TIME", 5000),
                prefs.getInt("POSITION_SERVICE_MIN_DISTANCE", 5)
        );

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // Checks whether the location settings satisfy the request
        final Task<LocationSettingsResponse> result =
                LocationServices
                        .getSettingsClient(activity)
                        .checkLocationSettings(builder.build());

        result.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                int statusCode = ((ApiException) e).getStatusCode();
                // Only the resolvable case and the unavailable case are handled. Other status
                // codes are ignored.
                switch (statusCode) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(activity, requestCode);
                        } catch (IntentSender.SendIntentException sendEx) {
                            Logger.INSTANCE.w("PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Logger.INSTANCE.w("Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                        break;
                }
            }
        });

    }

    /**
     * Restarts the fused chain from high accuracy. In LocationManager mode it does nothing.
     */
    public void requestHighAccuracyLocation() {
        if (prefs.getBoolean("PLAY_SERVICES_LOCATION_API", false)) {
            requestLocationViaPlayServicesAPI(0);
        }
    }

    private void requestLocationViaPlayServicesAPI(final int locationPriorityIndex) {

        // Each attempt builds a fresh request for its own priority, so a fallback changes only the
        // priority and keeps the interval and distance.
        LocationRequest locationRequest = getLocationRequest(LOCATION_REQUEST_PRIORITIES[locationPriorityIndex],
                minTime,
                minDistance);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        checkSettingsClient();
        // A successful check starts fused updates with this request. Example: if high accuracy is
        // rejected, index 1 (balanced power) is checked next, then low power, then no power.
        settingsClient.checkLocationSettings(builder.build())
                .addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        requestLocationUpdates(locationRequest);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception ex) {
                // Stops once the last index has been tried.
                if (locationPriorityIndex < LOCATION_REQUEST_PRIORITIES.length - 1) {
                    final int nextLocationPriorityIndex = locationPriorityIndex + 1;

                    //try with next location priority
                    requestLocationViaPlayServicesAPI(nextLocationPriorityIndex);
                }
            }
        });
    }

    private SettingsClient settingsClient;

    /**
     * Created on first use and reused for all later checks.
     */
    private void checkSettingsClient() {
        if (settingsClient == null) {
            settingsClient = LocationServices.getSettingsClient(this);
        }
    }

    @NonNull
    private static LocationRequest getLocationRequest(int locationPriority, int minTime, int minDistance) {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(locationPriority);

        // Interval and fastest interval are both minTime, so with the default 5000 updates arrive
        // about every five seconds and no faster. Smallest displacement filters out moves under
        // minDistance meters.
        locationRequest.setInterval(minTime);
        locationRequest.setFastestInterval(minTime);
        locationRequest.setSmallestDisplacement(minDistance);
        return locationRequest;
    }

    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates(final LocationRequest locationRequest) {

        // The client is made once from the application context and reused across requests.
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        }

        //remove old updates, if present
        removeFusedLocationUpdates();

        // The previous callback was removed just above, so repeated requests such as
        // requestHighAccuracyLocation replace callbacks rather than stack them.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the most recent location of a batch is forwarded, and results without a
                // location are ignored.
                final Location location = locationResult.getLastLocation();
                if (location != null)
                    firePositionChangedEvent(location, PositionSource.FUSED);
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                final boolean isLocationAvailable = locationAvailability.isLocationAvailable();

                // Availability of the fused provider is recorded through LocationUtils as GPS
                // availability.
                locationUtils.setIsGpsAvailable(isLocationAvailable);
                Logger.INSTANCE.d("Location availability changed: available = " + isLocationAvailable);
            }
        };

        // Callbacks are delivered on the looper of the thread making this call.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {
                            Logger.INSTANCE.w("Request location updates is failed!");
                            return;
                        }

                        Logger.INSTANCE.i(String.format(Locale.ENGLISH,
                                "request location updates from provider \"%d\", min time = %dms, min distance = %dm",
                                locationRequest.getPriority(), minTime, minDistance));


                        // After a successful request, availability is queried once, so the
                        // LocationUtils flag is set without waiting for an availability change.
                        fusedLocationClient.getLocationAvailability().addOnSuccessListener(new OnSuccessListener<LocationAvailability>() {
                            @Override
                            public void onSuccess(LocationAvailability locationAvailability) {
                                final boolean isLocationAvailable = locationAvailability.isLocationAvailable();
                                locationUtils.setIsGpsAvailable(isLocationAvailable);
                            }
                        });
                    }
                });
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean onUnbind(Intent intent) {

        Logger.INSTANCE.v("onUnbind()");

        super.onUnbind(intent);

        // All position listeners are dropped on unbind, whichever mode is active.
        listeners.clear();

        // The preference is read again here, so the teardown branch follows its current value.
        if (prefs.getBoolean("PLAY_SERVICES_LOCATION_API", false)) {
            // Resetting the flag lets checkHighAccuracyLocationMethod run its settings check
            // again.
            highAccuracyPermissionsChecked = false;
            //remove geolocation updates client
            removeFusedLocationUpdates();
        } else {
            synchronized (locationListeners) {
                for (LocationListener listener : locationListeners) {
                    locationManager.removeUpdates(listener);
                    Logger.INSTANCE.d("Provider \"" + listener.provider + "\" removed");
                }
            }

            // The mock provider is torn down only if it was allowed at bind, is still enabled, and
            // the secure setting still permits mock locations. It is disabled, its enabled
            // override is cleared, and then it is removed.
            if (allowMockLocation &&
                    locationManager.isProviderEnabled("mock_gps") &&
                    Settings.Secure.getInt(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) == 1
                    ) {
                locationManager.setTestProviderEnabled("mock_gps", false);
                locationManager.clearTestProviderEnabled("mock_gps");
                locationManager.removeTestProvider("mock_gps");
            }
        }

        // Returning true asks the system to call onRebind when new clients bind after all clients
        // have unbound.
        return true;
    }

    private void removeFusedLocationUpdates() {
        // locationCallback is set only after fusedLocationClient exists, so the client is non-null
        // whenever this branch runs. Before any fused request this does nothing.
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            Logger.INSTANCE.d("Provider removed");
        }
    }

    public interface WaitPositionCallback {
        void received(Location location);
    }

    public interface PositionChangedListener {
        void onPositionChanged(Location location, PositionSource source);
    }

    /**
     * Answers immediately with the cached fix, otherwise queues the callback until the next fix.
     */
    public void getPosition(WaitPositionCallback callback) {
        if (currentPosition != null) {
            callback.received(currentPosition);
        } else {
            if (waitPositionCallbacks == null) {
                waitPositionCallbacks = new ArrayList<>();
            }
            waitPositionCallbacks.add(callback);
        }
    }

    /**
     * The fix is cached before anyone is notified, so pending callbacks and listeners all read the
     * same location.
     */
    private void firePositionChangedEvent(Location location, PositionSource source) {
        // update current position instance
        currentPosition = location;

        // update provider
        positionProvider.setLocation(location);

        // handle waitPositionCallback calls
        if (waitPositionCallbacks != null) {
            for (WaitPositionCallback c : waitPositionCallbacks) {
                c.received(currentPosition);
            }
            // Pending callbacks are one-shot: the list is dropped after a single delivery.
            waitPositionCallbacks = null;
        }

        // Listeners are called under the list's lock, so an add or remove from another thread
        // waits until the notification ends.
        synchronized (listeners) {
            for (PositionChangedListener l : listeners) {
                l.onPositionChanged(currentPosition, source);
            }
        }
    }

    public void addPositionChangedListener(PositionChangedListener listener) {
        listeners.add(listener);
    }

    public void removePositionChangedListener(PositionChangedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Null until the first fix arrives. It is not cleared on unbind.
     */
    @Nullable
    public Location getPosition() {
        return currentPosition;
    }
}
