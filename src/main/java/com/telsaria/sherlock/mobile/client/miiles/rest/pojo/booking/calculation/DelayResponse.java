/*
 * Base for delay responses: an offered JobService, a delay and the requested JobService.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class DelayResponse extends BaseResponse {
    public JobService offerService;
    /**
     * Boxed Integer, so unlike an int it can be null.
     */
    public Integer delay;

    public JobService requestedService = null;
}
