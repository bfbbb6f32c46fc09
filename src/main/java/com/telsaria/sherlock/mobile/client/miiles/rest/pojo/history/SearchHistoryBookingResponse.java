/*
 * Response returning a list of booking detail entities, the same element type the detailed
 * bookings response uses.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class SearchHistoryBookingResponse extends BaseResponse {

    public List<BookingDetails> bookings;
}
