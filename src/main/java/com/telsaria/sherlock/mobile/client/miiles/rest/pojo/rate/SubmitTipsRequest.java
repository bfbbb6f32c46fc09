/*
 * Request carrying a tips amount as a PriceField, on top of the fields inherited from
 * BookingIdRequest.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceField;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;

public class SubmitTipsRequest extends BookingIdRequest {
    public PriceField tips;
}
