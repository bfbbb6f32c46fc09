/*
 * Job request adding a JobService, a Date and the pickup Stop, the values a prebook limit check
 * works from.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.BaseJobRequest;

import java.util.Date;

public class PrebookLimitRequest extends BaseJobRequest {
    public JobService service;
    public Date date;

    public Stop pickupStop;
}
