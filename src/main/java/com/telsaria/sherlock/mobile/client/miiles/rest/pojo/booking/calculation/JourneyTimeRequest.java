/*
 * Job request with the inputs for a journey time calculation: the service, an asap flag with a
 * date, the stops in list order and the route info.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.BaseJobRequest;

import java.util.Date;
import java.util.List;

public class JourneyTimeRequest extends BaseJobRequest {
    public JobService service;
    public boolean asap;
    public Date date;
    public List<Stop> stops;

    public RouteInfo routeInfo;
}
