/*
 * Asks the survey REST service for the tips range of a job, identified by customer type and job
 * id, and returns the TipsRangeResponse as received.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.rate;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.SurveyRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.TipsRangeResponse;

import java.util.UUID;

public class LoadTipsRangeAction extends ClientRestAction<TipsRangeResponse> {

    private CustomerType customerType;
    private UUID jobId;

    public LoadTipsRangeAction(CustomerType customerType, UUID jobId) {
        this.customerType = customerType;
        this.jobId = jobId;
    }

    @Override
    public TipsRangeResponse execute(ClientRestManager manager) throws RestError {
        // Both inputs are checked before any work; a null throws NullPointerException rather than
        // a RestError.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(jobId);
        BookingIdRequest request = new BookingIdRequest();
        request.customerType = customerType;
        request.id = jobId;

        SurveyRestService service = manager.getService(SurveyRestService.class);
        // Nothing is cached: each execute call sends a new request, and any RestError from the
        // service reaches the caller.
        return service.loadTipsRange(request);
    }
}
