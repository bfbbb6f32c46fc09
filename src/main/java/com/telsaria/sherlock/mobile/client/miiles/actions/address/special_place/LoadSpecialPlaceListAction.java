/*
 * Asks the server for the special places of one special-place type and returns the reply
 * unchanged. The type id travels in RelatedAddressesRequest.parentId, the same request shape the
 * berth and meeting-point loads fill with an address id. No local storage is read or written.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.special_place;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.RelatedAddressesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;

import java.util.UUID;

public class LoadSpecialPlaceListAction extends SecurityRestAction<AddressSearchResponse>{

    /**
     * A type id, not an address id, even though it is sent as the request's parent id.
     */
    private UUID specialPlaceTypeId;

    public LoadSpecialPlaceListAction(UUID specialPlaceTypeId) {
        this.specialPlaceTypeId = specialPlaceTypeId;
    }

    @Override
    public AddressSearchResponse execute(RestManager restManager) throws RestError{
        // Fails with NullPointerException before any request is built if no type id was given.
        Preconditions.checkNotNull(specialPlaceTypeId);
        RelatedAddressesRequest request = new RelatedAddressesRequest();
        request.parentId = specialPlaceTypeId;
        AddressSearchRestService service = restManager.getService(AddressSearchRestService.class);
        return service.loadSpecialPlaces(request);
    }
}
