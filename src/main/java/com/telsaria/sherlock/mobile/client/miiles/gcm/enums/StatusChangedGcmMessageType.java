package com.telsaria.sherlock.mobile.client.miiles.gcm.enums;

import com.telsaria.china.IdEnum;

/**
 * Each id equals the constant's name; an incoming status string must match one exactly to resolve.
 */
public enum StatusChangedGcmMessageType implements IdEnum<String> {
    BOOKED("BOOKED"),
    DRIVER_ON_WAY("DRIVER_ON_WAY"),
    DRIVER_AT_PICKUP("DRIVER_AT_PICKUP"),
    DRIVER_CHANGED("DRIVER_CHANGED"),
    DONE("DONE");

    private String id;

    StatusChangedGcmMessageType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
