// Stand-in for Google Play services' ConnectionResult (play-services-base/-basement, which need the Play services host that no machine here has).
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private final String errorMessage;

    public ConnectionResult(int statusCode, String errorMessage) {
        this.errorMessage = statusCode == SUCCESS ? null : errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
