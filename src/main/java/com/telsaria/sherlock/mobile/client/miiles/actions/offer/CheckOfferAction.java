/*
 * Queries the server about an existing job offer and enriches a successful answer with local
 * context. execute sends the customer type and offer id in a JobOfferCheckRequest. Only when the
 * response status is OK does it store that offer id and the JobService from the constructor on the
 * response, so callers receive them alongside the server's data.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.offer;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.JobOfferRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.JobOfferCheckRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.JobOfferCheckResponse;

import java.util.UUID;

public class CheckOfferAction extends ClientRestAction<JobOfferCheckResponse> {

    private CustomerType customerType;
    private UUID offerId;
    /**
     * Never sent to the server and never null-checked; it is only attached to a successful
     * response, so it may arrive there as null.
     */
    private JobService service;

    public CheckOfferAction(CustomerType customerType, UUID offerId, JobService service) {
        this.customerType = customerType;
        this.offerId = offerId;
        this.service = service;
    }

    @Override
    public JobOfferCheckResponse execute(ClientRestManager restManager) throws RestError {
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(offerId);
        JobOfferCheckRequest request = new JobOfferCheckRequest();
        request.customerType = customerType;
        request.offerId = offerId;
        JobOfferCheckResponse response = restManager.getService(JobOfferRestService.class).checkOffer(request);
        // A null response, or one with any status other than OK, is returned untouched, without
        // offerId or offerService set.
        if (response != null && response.status == ResponseStatus.OK) {
            response.offerId = offerId;
            response.offerService = service;
        }
        return response;
    }

}
