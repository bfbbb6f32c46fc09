/*
 * Lists where an address came from, each constant carrying a string id identical to its own name,
 * with a reverse lookup by id and a check for the restricted internal kind.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import androidx.annotation.Nullable;

import com.telsaria.china.IdEnum;

public enum AddressSource implements IdEnum<String> {
    GOOGLE_PLACE("GOOGLE_PLACE"),
    GOOGLE_GEO("GOOGLE_GEO"),
    THIRD_PARTY("THIRD_PARTY"),
    MANUAL("MANUAL"),
    UNKNOWN("UNKNOWN"),
    ADDRESS_BOOK("ADDRESS_BOOK"),
    SPECIAL_PLACE("SPECIAL_PLACE"),
    MEETING_POINT("MEETING_POINT"),
    AIRPORT("AIRPORT"),
    AIRPORT_TERMINAL("AIRPORT_TERMINAL"),
    AIRPORT_MEETING_POINT("AIRPORT_MEETING_POINT"),
    TRAIN("TRAIN"),
    TRAIN_MEETING_POINT("TRAIN_MEETING_POINT"),
    SHIP_TERMINAL("SHIP_TERMINAL"),
    BERTH("BERTH"),
    BOOKING_ADDRESS("BOOKING_ADDRESS"),
    CUSTOMER_ADDRESS("CUSTOMER_ADDRESS"),
    PROPOSED_ADDRESS("PROPOSED_ADDRESS"),
    YANDEX_PLACE("YANDEX_PLACE"),
    PLACE_AUTOCOMPLETE("PLACE_AUTOCOMPLETE"),
    RESTRICTED_INTERNAL_ADDRESS("RESTRICTED_INTERNAL_ADDRESS")
    ;

    private String id;

    private AddressSource(String id) {
        this.id = id;
    }

    /**
     * A linear scan over values() that returns null, not an exception, when nothing matches,
     * including for a null id. For example "AIRPORT" yields AIRPORT, while "airport" yields null
     * because equals is case-sensitive.
     */
    @Nullable
    public static AddressSource getById(String id) {
        for (AddressSource source : AddressSource.values()) {
            if (source.getId().equals(id)) {
                return source;
            }
        }
        return null;
    }


    @Override
    public String getId() {
        return id;
    }

    /**
     * True only for RESTRICTED_INTERNAL_ADDRESS; a reference comparison is enough because each
     * enum constant is a single instance.
     */
    public boolean isRestricted() {
        return this == RESTRICTED_INTERNAL_ADDRESS;
    }
}
