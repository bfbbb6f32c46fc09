// Stand-in for Google Maps SDK's CameraUpdate (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.Function;

/** A camera change, worked out against the map it is applied to. */
public final class CameraUpdate {
    final Function<GoogleMap, CameraPosition> target;

    CameraUpdate(Function<GoogleMap, CameraPosition> target) {
        this.target = target;
    }
}
