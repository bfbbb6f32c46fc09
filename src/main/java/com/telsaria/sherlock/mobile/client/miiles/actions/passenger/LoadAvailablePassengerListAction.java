/*
 * Asks the passenger service for the passengers available for one customer type whose names
 * contain a search fragment, and returns the service response unchanged. It sends the same
 * LoadAvailableContactsRequest as the contact list action, but to loadAvailablePassengers. No
 * status check and no deduplication are done here.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.passenger;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.PassengerRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger.LoadAvailableContactsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger.LoadAvailableContactsResponse;

import java.util.Collections;

public class LoadAvailablePassengerListAction extends ClientRestAction<LoadAvailableContactsResponse> {
    private CustomerType customerType;
    private String searchString;

    public LoadAvailablePassengerListAction(CustomerType customerType, String searchString) {
        this.customerType = customerType;
        this.searchString = searchString;
    }

    @Override
    public LoadAvailableContactsResponse execute(ClientRestManager clientRestManager) throws RestError {
        LoadAvailableContactsRequest request = new LoadAvailableContactsRequest();
        // The service expects a list of customer types, so the one stored type is wrapped in a
        // one-element list.
        request.customerTypes = Collections.singletonList(customerType);
        request.partOfName = searchString;
        return clientRestManager.getService(PassengerRestService.class).loadAvailablePassengers(request);
    }
}
