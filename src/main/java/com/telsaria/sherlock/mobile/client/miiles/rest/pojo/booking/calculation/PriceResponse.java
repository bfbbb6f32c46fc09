/*
 * Price result holding a main Price and an ext Price, each paired by name with its own
 * DiscountInfoDto, plus the requested JobService and the as-directed minutes rounding info.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.miiles.dto.discount.AsDirectedMinutesRoundingInfoDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.discount.DiscountInfoDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class PriceResponse extends BaseResponse {
    public Price price;
    public Price extPrice;

    public JobService requestedService;

    public DiscountInfoDto discount;
    public DiscountInfoDto extDiscount;

    public AsDirectedMinutesRoundingInfoDto asDirectedMinutesRounding;
}
