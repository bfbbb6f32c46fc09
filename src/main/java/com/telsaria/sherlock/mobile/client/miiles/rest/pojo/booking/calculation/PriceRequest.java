/*
 * Confirm job request reused for pricing, with a selectedService flag added.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.ConfirmJobRequest;

public class PriceRequest extends ConfirmJobRequest {
    public boolean selectedService;
}
