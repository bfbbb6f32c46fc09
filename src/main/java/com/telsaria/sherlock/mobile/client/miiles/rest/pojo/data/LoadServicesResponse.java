/*
 * Response payload adding a list of JobService entities to BaseResponse; the list is null until
 * assigned.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoadServicesResponse extends BaseResponse {
    public List<JobService> services;
}
