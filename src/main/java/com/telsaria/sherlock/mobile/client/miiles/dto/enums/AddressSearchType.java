/*
 * Maps each address role in a trip, namely pickup, intermediate stop and drop-off, to a one-letter
 * string id returned by getId.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum AddressSearchType implements IdEnum<String> {
    PICKUP("P"),
    INTERMEDIATE("I"),
    DROPOFF("D");

    private String id;

    private AddressSearchType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
