/*
 * Adds hidden booking UUIDs and a last-update date to the inherited bookings list response.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ArchiveBookingsResponse extends BookingsResponse {

    public List<UUID> hiddenBookings;
    public Date lastUpdateDate;
}
