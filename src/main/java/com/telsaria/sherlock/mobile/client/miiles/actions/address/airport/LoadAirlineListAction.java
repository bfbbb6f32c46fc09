/*
 * Requests the airlines matching a search string from the booking data REST service and returns
 * that response, running through the SecurityRestAction base with a RestManager.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.airport;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingDataRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport.AirlinesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport.AirlinesResponse;

public class LoadAirlineListAction extends SecurityRestAction<AirlinesResponse> {

    private String searchString;

    public LoadAirlineListAction(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public AirlinesResponse execute(RestManager rest) throws RestError {
        AirlinesRequest request = new AirlinesRequest();
        request.searchString = searchString;

        AirlinesResponse response = rest.getService(BookingDataRestService.class)
                .loadAirlines(request);
        // The search string is copied back onto the response so a caller can tell which query a
        // result belongs to; a null response is returned as is.
        if (response != null) response.searchString = searchString;
        return response;
    }
}
