/*
 * Request holding an ordered list of CoordinateDto points, with no base request class behind it.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CoordinateDto;

import java.util.List;

public class RouteRequest {

    public List<CoordinateDto> points;
}
