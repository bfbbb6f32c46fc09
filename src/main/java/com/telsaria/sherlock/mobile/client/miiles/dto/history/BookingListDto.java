/*
 * Booking entry that adds pickup and drop address text to the shared booking fields; the @Producer
 * annotation lets Jeta supply instances through injection.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.history;

import org.brooth.jeta.inject.Producer;

@Producer
public class BookingListDto extends BaseBookingDto {

    /*
     * address attributes
     */

    public String pickup;

    public String drop;

    public String getDrop() {
        return drop;
    }

    public String getPickup() {
        return pickup;
    }
}
