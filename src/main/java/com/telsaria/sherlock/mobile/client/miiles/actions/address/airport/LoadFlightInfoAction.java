/*
 * Requests flight information for a flight number and date at a given airport from the booking
 * data service and returns its response unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.airport;

import androidx.annotation.NonNull;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingDataRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport.FlightInfoRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport.FlightInfoResponse;

import java.util.Date;
import java.util.UUID;

public class LoadFlightInfoAction extends SecurityRestAction<FlightInfoResponse> {

    private UUID airportId;
    private String flightNumber;
    private Date flightDate;

    /**
     * The NonNull annotations state the contract for callers and lint, but nothing here checks
     * them at runtime, so nulls would reach the request.
     */
    public LoadFlightInfoAction(@NonNull UUID airportId, @NonNull String flightNumber, @NonNull Date flightDate) {
        this.airportId = airportId;
        this.flightNumber = flightNumber;
        this.flightDate = flightDate;
    }

    @Override
    public FlightInfoResponse execute(RestManager rest) throws RestError {
        FlightInfoRequest request = new FlightInfoRequest();
        request.airportId = airportId;
        request.flightNumber = flightNumber;
        // The Date reference is stored and sent as given, so changes a caller makes to it before
        // execute runs show up in the request.
        request.flightDate = flightDate;

        return rest.getService(BookingDataRestService.class)
                .loadFlightInfo(request);
    }

}
