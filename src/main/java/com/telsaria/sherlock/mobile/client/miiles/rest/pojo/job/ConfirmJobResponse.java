/*
 * Response describing a confirmed job with its identifiers, region addresses, base and extra
 * prices, a primitive surge pricing value, redirect data and a boxed delay that may be null.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.RedirectDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.Date;
import java.util.UUID;

public class ConfirmJobResponse extends BaseResponse {

    public Date date;
    public UUID jobId;
    public String number;
    public Address pickUpRegion;
    public Address dropOffRegion;
    public Price price;
    public Price extPrice;
    public double surgePricing;
    public RedirectDto redirectInfo;
    public Integer delay;

    /**
     * Reports true only if both pickup and drop-off regions are present, matching the same check
     * in the booking details response.
     */
    public boolean isRegionsRequested() {
        return pickUpRegion != null && dropOffRegion != null;
    }
}
