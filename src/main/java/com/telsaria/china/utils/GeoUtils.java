package com.telsaria.china.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;

/**
 * Distances on the earth in meters, and the map's Web Mercator pixel coordinates at a zoom level
 * (the world is 256 * 2^zoom pixels wide).
 */
public class GeoUtils {

    public static double calculateDistance(LatLng from, LatLng to) {
        return SphericalUtil.computeDistanceBetween(from, to);
    }

    public static double calculateDistance(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        return calculateDistance(new LatLng(fromLatitude, fromLongitude), new LatLng(toLatitude, toLongitude));
    }

    /**
     * Whether position lies within radius meters of center.
     */
    public static boolean isInArea(LatLng position, LatLng center, int radius) {
        return calculateDistance(position, center) <= radius;
    }

    public static boolean isOutOfArea(LatLng position, LatLng center, int radius) {
        return !isInArea(position, center, radius);
    }

    public static Point toPoint(LatLng latLng, float zoom) {
        return projection(zoom).toPoint(latLng);
    }

    public static LatLng toLatLng(Point point, float zoom) {
        return projection(zoom).toLatLng(point);
    }

    private static SphericalMercatorProjection projection(float zoom) {
        return new SphericalMercatorProjection(256 * Math.pow(2, zoom));
    }
}
