/*
 * Asks the server for a travel duration from the driver to an address. execute builds a
 * RouteRequest whose points are exactly those two positions, driver first, and returns the
 * DurationResponse from BookingRestService.calculateDuration. RestError propagates to the caller.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.map;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map.DurationResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map.RouteRequest;

import java.util.ArrayList;

public class GetDriverDurationAction extends ClientRestAction<DurationResponse> {

    private LatLng driverPosition;
    private LatLng addressPosition;

    public GetDriverDurationAction(LatLng driverPosition, LatLng addressPosition) {
        this.driverPosition = driverPosition;
        this.addressPosition = addressPosition;
    }

    @Override
    public DurationResponse execute(ClientRestManager clientRestManager) throws RestError {
        // Positions are not checked, so a null driverPosition or addressPosition throws
        // NullPointerException here before any request is sent.
        RouteRequest routeRequest = new RouteRequest();
        routeRequest.points = new ArrayList<>();
        // The driver position is added first, so the list reads from driver to address.
        routeRequest.points.add(new CoordinateDto(driverPosition.latitude, driverPosition.longitude));
        routeRequest.points.add(new CoordinateDto(addressPosition.latitude, addressPosition.longitude));

        BookingRestService bookingRestService = clientRestManager.getService(BookingRestService.class);

        return bookingRestService.calculateDuration(routeRequest);
    }
}
