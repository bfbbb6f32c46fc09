/*
 * Response giving the requested JobService and two Dates, nearestEarlier and nearestLater, either
 * of which stays null when unset.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.Date;

public class PrebookLimitResponse extends BaseResponse {
    public JobService requestedService;

    public Date nearestEarlier;
    public Date nearestLater;
}
