// Stand-in for Google Maps SDK's OnMapReadyCallback (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
