/*
 * Response combining a CoordinateDto route list with distance and two duration values. It declares
 * the same duration fields as DurationResponse itself rather than extending that class.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class RouteResponse extends BaseResponse{

    public List<CoordinateDto> route;

    public Long distance;

    public Long duration;

    public Long durationInTraffic;
}
