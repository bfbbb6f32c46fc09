/*
 * Cancels a job offer for a customer type through JobOfferRestService. execute validates both
 * constructor values, packs them into a JobOfferCancelRequest and returns the service's
 * BaseResponse without inspecting it. Unlike the notification actions, it runs against a
 * ClientRestManager.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.offer;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.JobOfferRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.JobOfferCancelRequest;

import java.util.UUID;

public class CancelOfferAction extends ClientRestAction<BaseResponse> {

    private CustomerType customerType;
    private UUID offerId;

    public CancelOfferAction(CustomerType customerType, UUID offerId) {
        this.customerType = customerType;
        this.offerId = offerId;
    }

    @Override
    public BaseResponse execute(ClientRestManager restManager) throws RestError {
        // Both values are checked before anything is built, so a null customer type or offer id
        // throws NullPointerException and no call is made.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(offerId);
        JobOfferCancelRequest request = new JobOfferCancelRequest();
        request.customerType = customerType;
        request.offerId = offerId;
        return restManager.getService(JobOfferRestService.class).cancelOffer(request);
    }

}
