/*
 * Response listing booking details alongside a separate list of removed bookings, plus a paging
 * flag.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class DetailedBookingsResponse extends BaseResponse {

    public List<BookingDetails> bookings;
    public List<BookingDetails> removedBookings;
    /**
     * Starts false, so paging reads as finished only after an explicit assignment.
     */
    public boolean finishPaging = false;
}
