// Stand-in for Google Play services' LocationServices (play-services-location, which needs the Play services host that no machine here has).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            FusedLocationProviderClient locationClient = new FusedLocationProviderClient(client.getContext());
            LocationCallback callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    listener.onLocationChanged(result.getLastLocation());
                }
            };
            locationClient.requestLocationUpdates(request, callback, Looper.myLooper());
            client.onDisconnect(() -> locationClient.removeLocationUpdates(callback));
        }

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return FusedLocationProviderClient.lastKnownLocation((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE));
        }
    };

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
