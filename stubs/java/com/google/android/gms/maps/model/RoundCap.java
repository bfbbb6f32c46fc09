// Stand-in for Google Maps SDK's RoundCap (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps.model;

/** A semicircle cap at a polyline's start or end. */
public final class RoundCap {
}
