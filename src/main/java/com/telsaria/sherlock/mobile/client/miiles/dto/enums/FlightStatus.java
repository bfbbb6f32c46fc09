/*
 * Flight states from scheduled to arrived, delayed or cancelled, each carrying a string id equal
 * to its constant name.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum FlightStatus implements IdEnum<String> {
    SCHEDULED("SCHEDULED"),
    ON_TIME("ON_TIME"),
    EN_ROUTE("EN_ROUTE"),
    ARRIVED("ARRIVED"),
    DELAYED("DELAYED"),
    CANCELLED("CANCELLED");

    /**
     * Implicitly private, as every enum constructor is; Java allows the field it assigns to be
     * declared below it.
     */
    FlightStatus(String id) {
        this.id = id;
    }

    private String id;

    @Override
    public String getId() {
        return id;
    }
}
