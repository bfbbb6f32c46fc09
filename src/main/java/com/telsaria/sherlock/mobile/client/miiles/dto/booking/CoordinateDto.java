package com.telsaria.sherlock.mobile.client.miiles.dto.booking;

import java.io.Serializable;

/**
 * One point of a route or a position, in degrees.
 */
public class CoordinateDto implements Serializable {
    public double latitude;
    public double longitude;

    public CoordinateDto() {
    }

    public CoordinateDto(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
