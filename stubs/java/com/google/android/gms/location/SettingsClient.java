// Stand-in for Google Play services' SettingsClient (play-services-location, which needs the Play services host that no machine here has).
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Checks the device's location settings against requests: each request needs an enabled provider
 * that serves its priority, else the check fails with RESOLUTION_REQUIRED (turn location on).
 */
public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest settingsRequest) {
        for (LocationRequest request : settingsRequest.requests) {
            boolean served = false;
            for (String provider : request.providers(locationManager)) {
                served |= locationManager.isProviderEnabled(provider);
            }
            if (!served) {
                return Tasks.forException(new ResolvableApiException(CommonStatusCodes.RESOLUTION_REQUIRED, "location is off"));
            }
        }
        boolean gpsUsable = locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(gpsUsable)));
    }
}
