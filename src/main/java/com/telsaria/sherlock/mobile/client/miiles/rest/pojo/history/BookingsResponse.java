/*
 * Base response holding a list of booking list DTOs, which the archive bookings response extends
 * with hidden IDs and a date.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class BookingsResponse extends BaseResponse {

    public List<BookingListDto> bookings;
}
