// Stand-in for Google Play services' Api (play-services-base/-basement, which need the Play services host that no machine here has).
package com.google.android.gms.common.api;

/** A named service API that a GoogleApiClient is built with. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
