/*
 * Returns the list of available addresses for a customer type, reusing the result of
 * GetAvailableAddressListAction while it is fresh. A result with a createTs of -1 is returned at
 * once and never refreshed. Otherwise a missing or stale result is replaced by a server call, and
 * an OK reply is stamped with the current time and stored under AVAILABLE_ADDRESSES.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import android.content.res.Resources;

import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadAvailableAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.jeta.inject.Inject;

public class LoadAvailableAddressListAction extends ClientRestAction<LoadAvailableAddressListResponse> {
    @Inject
    protected Resources resources;
    @Inject
    protected StorageBean storageBean;
    @Inject
    protected TimeProvider timeProvider;

    protected CustomerType customerType;

    public LoadAvailableAddressListAction(CustomerType customerType){
        this.customerType = customerType;
    }

    @Override
    public LoadAvailableAddressListResponse execute(ClientRestManager restManager) throws RestError {
        LoadAvailableAddressListResponse response = executeAction(
                new GetAvailableAddressListAction(customerType));
        if (response != null && response.createTs == -1) return response;

        // Converts the configured minutes to milliseconds: 30 minutes gives 30 * 60 * 1000 =
        // 1,800,000.
        int timeout = resources.getInteger(R.integer.availableAddressesCacheRefreshTimeoutMins) * 60 * 1000;
        // A result exactly timeout milliseconds old already counts as stale and is fetched again.
        if (response == null || timeProvider.getTimeMillis() - response.createTs >= timeout) {
            CustomerRequest customerRequest = new CustomerRequest();
            customerRequest.customerType = customerType;
            response = restManager.getService(AddressBookRestService.class).loadAvailableAddresses(customerRequest);
            // A null or non-OK reply is returned without being stamped or stored, so the next call
            // tries the server again.
            if (response != null && response.status == ResponseStatus.OK) {
                response.createTs = timeProvider.getTimeMillis();
                storageBean.store("AVAILABLE_ADDRESSES", response);
            }
        }

        return response;
    }
}
