/*
 * Extends a service item with booking-time data: a discounted and an undiscounted price, the
 * status of the price response, a discount breakdown for each price, a delay and a prebook date
 * window.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto;

import com.telsaria.sherlock.mobile.client.miiles.dto.discount.DiscountInfoDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.util.Date;

public class BookingDetailsServiceItem extends ServiceItem {
    public Price price;//полная цена (учитывая скидки)
    public ResponseStatus priceResponseStatus;
    public Price extPrice;//цена без учета скидок - для отображения recalculated price

    /**
     * extDiscount sits beside extPrice in the same way that discount sits beside price.
     */
    public DiscountInfoDto discount;
    public DiscountInfoDto extDiscount;

    /**
     * Boxed, so it may be null when no delay is set.
     */
    public Integer delay;
    public Date prebookIntervalStartDate;
    public Date prebookIntervalEndDate;
}
