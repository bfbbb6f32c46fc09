/*
 * Response holding one booking's details, pickup and drop-off region addresses, two boxed ETA
 * integers that may be null, and a primitive surge pricing value that defaults to zero.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class BookingDetailsResponse extends BaseResponse {

    public BookingDetails booking;
    public Address pickUpRegion;
    public Address dropOffRegion;
    public Integer pickupArrivalEta;
    public Integer journeyCompletionEta;
    public double surgePricing;

    /**
     * True only when both regions are non-null, so a response with just one region set counts as
     * not requested.
     */
    public boolean isRegionsRequested() {
        return pickUpRegion != null && dropOffRegion != null;
    }
}
