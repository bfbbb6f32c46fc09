/*
 * Fetches the complaint for one job from the server. The constructor stores the customer type and
 * the job id. execute checks both, packs them into a LoadComplaintRequest and returns the
 * LoadComplaintResponse from ComplaintRestService. Nothing is read from or written to the local
 * database.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.complaint;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.ComplaintRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.complaint.LoadComplaintRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.complaint.LoadComplaintResponse;

import java.util.UUID;

public class LoadComplaintAction extends ClientRestAction<LoadComplaintResponse> {

    private CustomerType customerType;
    private UUID jobId;

    public LoadComplaintAction(CustomerType customerType, UUID jobId) {
        this.customerType = customerType;
        this.jobId = jobId;
    }

    @Override
    public LoadComplaintResponse execute(ClientRestManager restManager) throws RestError {
        // Either null value throws NullPointerException here, before the rest service is asked
        // for.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(jobId);

        LoadComplaintRequest request = new LoadComplaintRequest();
        request.customerType = customerType;
        // The job id travels in the request's general id field, paired with the customer type that
        // says how the server should read it.
        request.id = jobId;

        ComplaintRestService restService = restManager.getService(ComplaintRestService.class);
        return restService.loadComplaint(request);
    }
}
