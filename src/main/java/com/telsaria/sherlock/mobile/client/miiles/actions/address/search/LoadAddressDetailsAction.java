/*
 * Fetches full details for an address from the server. It sends the address's caption, data and
 * source, together with the customer type, in an AddressDetailsRequest to
 * AddressSearchRestService, and returns the service response as is.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.search;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressDetailsRequest;

public class LoadAddressDetailsAction extends SecurityRestAction<AddressResponse> {
    private Address address;
    private CustomerType customerType;

    public LoadAddressDetailsAction(Address address, CustomerType customerType) {
        this.address = address;
        this.customerType = customerType;
    }

    @Override
    public AddressResponse execute(RestManager restManager) throws RestError {
        // A null address throws NullPointerException before any request is built; customerType is
        // not checked and may be sent as null.
        Preconditions.checkNotNull(address);

        // Only caption, data and source are copied, so the server identifies the address by these,
        // not by its id or coordinates.
        AddressDetailsRequest request = new AddressDetailsRequest();
        request.customerType = customerType;
        request.caption = address.caption;
        request.data = address.data;
        request.source = address.source;

        return restManager.getService(AddressSearchRestService.class).loadAddressDetails(request);
    }
}
