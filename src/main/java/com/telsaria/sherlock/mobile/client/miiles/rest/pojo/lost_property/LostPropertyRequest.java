/*
 * Adds a UUID propertyId to the booking fields from BookingIdRequest; EditLostPropertyRequest
 * builds on this class.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;

import java.util.UUID;

public class LostPropertyRequest extends BookingIdRequest {

    public UUID propertyId;
}
