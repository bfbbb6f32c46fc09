/*
 * Request that sends a CoordinateDto in its coordinates field, on top of the customer data request
 * fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;

public class UpdatePassengerPositionRequest extends CustomerDataRequest {
    public CoordinateDto coordinates;
}
