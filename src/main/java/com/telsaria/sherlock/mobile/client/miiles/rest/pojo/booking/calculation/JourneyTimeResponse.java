/*
 * Response with two Integer durations, plain and in traffic, plus the requested JobService; either
 * duration may be null.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class JourneyTimeResponse extends BaseResponse {
    public Integer duration;
    public Integer durationInTraffic;
    public JobService requestedService;
}
