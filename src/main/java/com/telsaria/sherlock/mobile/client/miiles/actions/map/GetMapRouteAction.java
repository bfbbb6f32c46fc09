/*
 * Requests a route through an ordered list of waypoints; GetDirectionDataAction runs it through
 * ActionExecutor and caches OK responses. The constructor keeps the array, and execute converts
 * each point to a CoordinateDto in the same order and returns the RouteResponse from
 * BookingRestService.calculateRoute.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.map;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map.RouteRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map.RouteResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetMapRouteAction extends ClientRestAction<RouteResponse> {

    private List<LatLng> points;

    public GetMapRouteAction(LatLng[] latLngs) {
        // Arrays.asList is a fixed-size view backed by the caller's array, so later writes to that
        // array change the points sent. An empty array sends an empty points list.
        points = Arrays.asList(latLngs);
    }

    @Override
    public RouteResponse execute(ClientRestManager clientRestManager) throws RestError {
        RouteRequest routeRequest = new RouteRequest();
        routeRequest.points = new ArrayList<>();
        for (LatLng point : points) {
            routeRequest.points.add(new CoordinateDto(point.latitude, point.longitude));
        }

        BookingRestService bookingRestService = clientRestManager.getService(BookingRestService.class);

        return bookingRestService.calculateRoute(routeRequest);
    }
}
