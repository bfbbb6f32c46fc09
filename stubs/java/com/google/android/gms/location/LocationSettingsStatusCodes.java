// Stand-in for Google Play services' LocationSettingsStatusCodes (play-services-location, which needs the Play services host that no machine here has).
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
