// Stand-in for Google Maps SDK's CameraUpdateFactory (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    /** Moves the target, keeping zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(map -> {
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
        });
    }

    /** Fits the bounds into the map view less its padding; throws IllegalStateException before the view has a size. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            if (map.width() <= 0 || map.height() <= 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
            }
            int[] p = map.padding();
            return fit(bounds, map.width() - p[0] - p[2] - 2 * padding, map.height() - p[1] - p[3] - 2 * padding, map.density());
        });
    }

    /** Fits the bounds into a width x height pixel area less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> fit(bounds, width - 2 * padding, height - 2 * padding, map.density()));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, float density) {
        double west = Projection.worldX(bounds.southwest.longitude), east = Projection.worldX(bounds.northeast.longitude);
        double north = Projection.worldY(bounds.northeast.latitude), south = Projection.worldY(bounds.southwest.latitude);
        double fit = Math.min(Math.max(width, 1) / ((east - west) * Projection.scale(0, density)),
                Math.max(height, 1) / ((south - north) * Projection.scale(0, density)));
        float zoom = (float) (Math.log(fit) / Math.log(2));
        return new CameraPosition(Projection.fromWorld((west + east) / 2, (north + south) / 2), zoom, 0, 0);
    }
}
