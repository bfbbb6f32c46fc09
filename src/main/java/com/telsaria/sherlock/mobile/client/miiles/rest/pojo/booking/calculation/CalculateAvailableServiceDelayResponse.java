/*
 * Delay response that adds one JobService in its service field.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

public class CalculateAvailableServiceDelayResponse extends DelayResponse {
    public JobService service;
}
