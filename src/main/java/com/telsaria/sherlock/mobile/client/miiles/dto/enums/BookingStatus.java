/*
 * Booking lifecycle states with integer ids, which rise in steps of ten from BOOKED (0) to
 * CANCELLED (50), while the two states before BOOKED use negative ids.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum BookingStatus implements IdEnum<Integer> {
    WAITING_FOR_CONFIRMATION(-10),
    NEW(-1),
    BOOKED(0),
    DRIVER_ON_WAY(10),
    DRIVER_AT_PICKUP(20),
    PASSENGER_ON_BOARD(30),
    DONE(40),
    CANCELLED(50);

    private Integer id;

    private BookingStatus(Integer id) {
        this.id = id;
    }

    @Override
    public Integer getId() {
        return id;
    }
}
