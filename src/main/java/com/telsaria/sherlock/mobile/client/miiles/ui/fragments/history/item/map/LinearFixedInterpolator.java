package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.map;

import com.google.android.gms.maps.model.LatLng;

/**
 * Linear interpolation between two positions that takes the short way across the 180th meridian,
 * so a move from 179.9 to -179.9 degrees of longitude does not sweep round the globe.
 */
public class LinearFixedInterpolator {

    public LatLng interpolate(float fraction, LatLng a, LatLng b) {
        double lat = (b.latitude - a.latitude) * fraction + a.latitude;
        double lngDelta = b.longitude - a.longitude;
        if (Math.abs(lngDelta) > 180) {
            lngDelta -= Math.signum(lngDelta) * 360;
        }
        double lng = lngDelta * fraction + a.longitude;
        return new LatLng(lat, lng);
    }
}
