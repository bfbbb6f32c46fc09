// Stand-in for Google Play services' LocationListener (play-services-location, which needs the Play services host that no machine here has).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
