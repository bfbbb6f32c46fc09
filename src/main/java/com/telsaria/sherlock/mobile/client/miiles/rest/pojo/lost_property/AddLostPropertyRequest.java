/*
 * Request payload that pairs a booking, through the fields inherited from BookingIdRequest, with a
 * free-text property value.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;

public class AddLostPropertyRequest extends BookingIdRequest {

    public String property;
}
