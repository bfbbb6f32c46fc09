/*
 * Fetches the meeting points under one special-place address from the server and attaches that
 * address to the reply as parentAddress. The caller thus receives the parent and its children
 * together. Nothing is cached locally.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.special_place;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.RelatedAddressesRequest;

public class LoadSpecialPlaceMeetingPointListAction extends SecurityRestAction<LoadRelatedAddressesResponse> {
    private Address parentAddress;

    public LoadSpecialPlaceMeetingPointListAction(Address parentAddress) {
        this.parentAddress = parentAddress;
    }

    @Override
    public LoadRelatedAddressesResponse execute(RestManager restManager) throws RestError {
        // Throws NullPointerException before any network call if no parent address was given.
        Preconditions.checkNotNull(parentAddress);
        RelatedAddressesRequest request = new RelatedAddressesRequest();
        // The server address id, not the local primary key, identifies the parent.
        request.parentId = parentAddress.addressId;
        LoadRelatedAddressesResponse response = restManager.getService(AddressSearchRestService.class).loadSpecialPlaceMeetingPoints(request);
        // A null reply is returned as null, without a parent attached.
        if (response != null) {
            response.parentAddress = parentAddress;
        }
        return response;
    }
}
