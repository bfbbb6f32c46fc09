/*
 * Booking ID request with an added free-text notes string.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;

public class DriverNotesRequest extends BookingIdRequest {

    public String notes;
}
