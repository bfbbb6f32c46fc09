// Stand-in for Google Maps SDK's UiSettings (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps;

/** The map's controls and gestures; the stand-in map view follows the scroll gesture setting. */
public final class UiSettings {
    boolean scrollGestures = true;
    private boolean zoomGestures = true, tiltGestures = true, rotateGestures = true;
    private boolean compass, zoomControls, mapToolbar = true, indoorLevelPicker = true, myLocationButton = true;

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = zoomGestures = tiltGestures = rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPicker = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
