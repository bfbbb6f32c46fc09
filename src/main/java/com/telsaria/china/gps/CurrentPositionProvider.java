package com.telsaria.china.gps;

import android.location.Location;
import android.os.SystemClock;

import org.brooth.jeta.inject.Producer;

/**
 * Holds the last known position, set by PositionService; one instance in the app scope.
 */
@Producer
public class CurrentPositionProvider {

    private volatile Location location;

    private volatile long lastLocationElapsedRealtime;

    /**
     * The last position, or null if none was received yet.
     */
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
        this.lastLocationElapsedRealtime = SystemClock.elapsedRealtime();
    }

    /**
     * SystemClock.elapsedRealtime() when the last position was set, 0 before the first one.
     */
    public long getLastLocationElapsedRealtime() {
        return lastLocationElapsedRealtime;
    }
}
