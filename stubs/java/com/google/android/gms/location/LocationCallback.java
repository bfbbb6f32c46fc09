// Stand-in for Google Play services' LocationCallback (play-services-location, which needs the Play services host that no machine here has).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
