/*
 * Adds hidden booking UUIDs and a last-update date to the detailed bookings response.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DetailedArchiveBookingsResponse extends DetailedBookingsResponse {

    public List<UUID> hiddenBookings;
    public Date lastUpdateDate;
}
