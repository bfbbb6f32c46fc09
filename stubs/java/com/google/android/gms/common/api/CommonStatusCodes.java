// Stand-in for Google Play services' CommonStatusCodes (play-services-base/-basement, which need the Play services host that no machine here has).
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
}
