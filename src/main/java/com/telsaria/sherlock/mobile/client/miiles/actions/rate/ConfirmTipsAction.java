/*
 * Submits a tip amount for a job to the survey REST service and returns the server's response
 * unchanged, with no local storage involved.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.rate;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceField;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.SurveyRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.SubmitTipsRequest;

import java.util.UUID;

public class ConfirmTipsAction extends ClientRestAction<BaseResponse> {

    private CustomerType customerType;
    private UUID jobId;
    private PriceField tips;

    public ConfirmTipsAction(CustomerType customerType, UUID jobId, PriceField tips) {
        this.customerType = customerType;
        this.jobId = jobId;
        this.tips = tips;
    }

    @Override
    public BaseResponse execute(ClientRestManager manager) throws RestError {
        // All three inputs must be non-null; a missing one fails with NullPointerException before
        // any request is built or sent.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(jobId);
        Preconditions.checkNotNull(tips);
        SubmitTipsRequest request = new SubmitTipsRequest();
        request.customerType = customerType;
        // The job id goes into the request's generic id field.
        request.id = jobId;
        request.tips = tips;

        SurveyRestService service = manager.getService(SurveyRestService.class);
        // Any RestError from the service reaches the caller directly; this method neither retries
        // nor wraps it.
        return service.confirmTips(request);
    }
}
