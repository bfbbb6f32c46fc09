/*
 * Names the operations a booking request can perform (create, amend, repeat or return), each
 * carrying a string id equal to its constant name.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum BookingOperationType implements IdEnum<String> {
    CREATE("CREATE"),
    AMEND("AMEND"),
    REPEAT("REPEAT"),
    RETURN("RETURN");

    private String id;

    private BookingOperationType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
