/*
 * Response holding two durations as boxed Long values, so either can be null when the sender
 * leaves it unset.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class DurationResponse extends BaseResponse{

    public Long duration;

    public Long durationInTraffic;
}
