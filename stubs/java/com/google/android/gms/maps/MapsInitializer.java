// Stand-in for Google Maps SDK's MapsInitializer (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** The stand-in map needs no services: always SUCCESS. */
    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
