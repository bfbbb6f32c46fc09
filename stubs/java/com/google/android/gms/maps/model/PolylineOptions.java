// Stand-in for Google Maps SDK's PolylineOptions (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps.model;

public final class PolylineOptions {
    float width = 10;
    int color = 0xff000000;
    boolean roundStart, roundEnd;
    int jointType = JointType.DEFAULT;

    /** Width in screen pixels. */
    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions startCap(RoundCap cap) {
        this.roundStart = cap != null;
        return this;
    }

    public PolylineOptions endCap(RoundCap cap) {
        this.roundEnd = cap != null;
        return this;
    }

    public PolylineOptions jointType(int jointType) {
        this.jointType = jointType;
        return this;
    }
}
