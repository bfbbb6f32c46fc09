// Stand-in for Google Play services' LocationAvailability (play-services-location, which needs the Play services host that no machine here has).
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
