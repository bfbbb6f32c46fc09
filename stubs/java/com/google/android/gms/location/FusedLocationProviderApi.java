// Stand-in for Google Play services' FusedLocationProviderApi (play-services-location, which needs the Play services host that no machine here has).
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

/** The older location API, bound to a connected GoogleApiClient: its updates stop when the client disconnects. */
public interface FusedLocationProviderApi {
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    Location getLastLocation(GoogleApiClient client);
}
