/*
 * States of a job offer, from unknown and in progress to driver found or not found, each with a
 * string id equal to its name.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum JobOfferState implements IdEnum<String> {
    UNKNOWN("UNKNOWN"),
    IN_PROGRESS("IN_PROGRESS"),
    DRIVER_FOUND("DRIVER_FOUND"),
    DRIVER_NOT_FOUND("DRIVER_NOT_FOUND");

    private String id;

    private JobOfferState(String id) {
        this.id = id;
    }


    @Override
    public String getId() {
        return id;
    }
}
