/*
 * Requests the option list for a reference field from the booking data REST service. The action
 * holds an entity id plus master and filter values. execute copies them into a
 * ReferenceOptionsRequest and returns the service's response unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingDataRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceOptionsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceOptionsResponse;

import java.util.UUID;

/**
 * Загрузка списков для ссылочных полей
 */
public class LoadReferenceOptionListAction extends ClientRestAction<ReferenceOptionsResponse> {

    private UUID entityId;
    private String masterValue;
    private String filterValue;

    /**
     * Only entityId is required. masterValue and filterValue are passed through as given,
     * including null.
     */
    public LoadReferenceOptionListAction(UUID entityId, String masterValue, String filterValue) {
        this.entityId = entityId;
        this.masterValue = masterValue;
        this.filterValue = filterValue;
    }

    @Override
    public ReferenceOptionsResponse execute(ClientRestManager restManager) throws RestError {
        // A null entityId fails here with a NullPointerException before any request is built.
        Preconditions.checkNotNull(entityId);
        ReferenceOptionsRequest request = new ReferenceOptionsRequest();
        request.entityId = entityId;
        request.masterValue = masterValue;
        request.filterValue = filterValue;
        return restManager.getService(BookingDataRestService.class).loadReferenceOptions(request);
    }
}
