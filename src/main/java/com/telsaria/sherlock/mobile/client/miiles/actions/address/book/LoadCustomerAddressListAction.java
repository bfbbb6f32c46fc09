/*
 * Refreshes the cached address book for several customer types by running, for each type in list
 * order, the favourite load and then the recent load.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

import org.brooth.jeta.inject.Inject;

/**
 * Attention!
 * This action clears all previous addresses and loads new ones from the server.
 */
public class LoadCustomerAddressListAction extends Action<RestActionResult<BaseResponse>>{

    @Inject protected StorageBean storageBean;

    private List<CustomerType> customerTypes;

    public LoadCustomerAddressListAction(List<CustomerType> customerTypes){
        this.customerTypes = customerTypes;
    }

    @Override
    public RestActionResult<BaseResponse> execute() {
        // A null list fails here with a NullPointerException; an empty list runs no loads and
        // still returns a result.
        Preconditions.checkNotNull(customerTypes);

        // The results returned by the child actions are discarded and never inspected.
        for (CustomerType customerType : customerTypes) {
            executeAction(new LoadAllFavouriteAddressListAction(customerType));
            executeAction(new LoadRecentAddressListAction(customerType));
        }

        // The returned result always wraps a new BaseResponse, whatever the loads returned.
        return new RestActionResult<>(new BaseResponse());
    }
}
