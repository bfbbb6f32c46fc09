/*
 * Validates a non-empty list of booking references with the server. On an OK status, the caller's
 * original list is put back on the response. Unlike the other actions here, it extends
 * SecurityRestAction and receives a plain RestManager.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingDataRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceValidationRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceValidationResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.util.List;

public class CheckReferenceAction extends SecurityRestAction<ReferenceValidationResponse> {
    private List<Reference> references;

    public CheckReferenceAction(List<Reference> references) {
        this.references = references;
    }

    @Override
    public ReferenceValidationResponse execute(RestManager restManager) throws RestError {
        // A list that fails ArrayUtils.isNotEmpty throws IllegalStateException before any request
        // is built.
        Preconditions.checkState(ArrayUtils.isNotEmpty(references));
        ReferenceValidationRequest request = new ReferenceValidationRequest();
        request.references = references;
        BookingDataRestService restService = restManager.getService(BookingDataRestService.class);
        ReferenceValidationResponse response = restService.checkReference(request);
        if (response != null && response.status == ResponseStatus.OK) {
            // The list that was sent is set on the response, overwriting that field of the
            // server's reply.
            response.references = references;
        }
        return response;
    }
}
