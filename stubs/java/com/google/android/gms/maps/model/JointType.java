// Stand-in for Google Maps SDK's JointType (play-services-maps, which needs the Play services host that no machine here has).
package com.google.android.gms.maps.model;

public final class JointType {
    public static final int DEFAULT = 0;
    public static final int BEVEL = 1;
    public static final int ROUND = 2;

    private JointType() {
    }
}
