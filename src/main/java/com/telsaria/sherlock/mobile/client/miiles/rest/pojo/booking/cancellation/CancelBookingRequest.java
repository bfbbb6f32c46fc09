/*
 * Cancellation request that adds nothing to BookingIdRequest; it only gives the call its own type.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;

public class CancelBookingRequest extends BookingIdRequest {
}
