/*
 * Result of a booking cancellation: customer and cancellation types, booking id and details, surge
 * pricing, two ETAs, pickup and drop-off regions and a charge.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CancellationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceField;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.UUID;

public class CancelBookingResponse extends BaseResponse {
	public CustomerType customerType;
	public CancellationType type;
	public UUID bookingId;
	public BookingDetails bookingDetails;
	/**
	 * Primitive double, so it reads as 0.0 when never set, while both ETAs are boxed and may be
	 * null.
	 */
	public double surgePricing;
	public Integer pickupArrivalEta;
	public Integer journeyCompletionEta;
	public Address pickUpRegion;
	public Address dropOffRegion;

	public PriceField charge;

	/**
	 * True only when both regions are non-null; if either is missing the result is false, so a
	 * true result lets a caller read both without a null check.
	 */
	public boolean isRegionsRequested() {
		return pickUpRegion != null && dropOffRegion != null;
	}
}
