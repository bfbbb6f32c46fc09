/*
 * Asks the server which services are available at an address's coordinates for one customer type.
 * With a null customer type, no request is made and null is returned. On an OK status, the address
 * is attached to the response so callers know which location it answers.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingDataRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.CheckServicesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadServicesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.util.Collections;

public class CheckAvailableServicesAction extends ClientRestAction<CheckServicesResponse> {
    private CustomerType customerType;
    private Address address;

    public CheckAvailableServicesAction(CustomerType customerType, Address address) {
        this.customerType = customerType;
        this.address = address;
    }

    @Override
    public CheckServicesResponse execute(ClientRestManager restManager) throws RestError {
        CheckServicesResponse response = null;
        // address is read only inside this branch, so it must be non-null whenever customerType is
        // set.
        if (customerType != null){
            LoadServicesRequest request = new LoadServicesRequest();
            // The request holds a list of customer types; a one-element list is sent.
            request.customerTypes = Collections.singletonList(customerType);
            request.latitude = address.latitude;
            request.longitude = address.longitude;
            BookingDataRestService restService = restManager.getService(BookingDataRestService.class);
            response = restService.checkAvailableService(request);
            if (response.status == ResponseStatus.OK){
                response.address = address;
            }
        }
        return response;
    }
}
