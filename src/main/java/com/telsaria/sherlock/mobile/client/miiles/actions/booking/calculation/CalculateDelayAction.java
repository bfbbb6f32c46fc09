/*
 * Requests a plain delay calculation for a booking held in a JobContext, for a service that may
 * differ from the job's current one. It fills a DelayRequest from the job's ids, operation type,
 * first stop and payment code, then calls calculateDelay. It returns that reply with the requested
 * service attached. It mirrors the arrival-delay action except for the endpoint it calls. The
 * class is marked as a producer, so its metacode can create instances.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.DelayRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.DelayResponse;

import java.util.ArrayList;

import org.brooth.jeta.inject.Producer;

@Producer
public class CalculateDelayAction extends ClientRestAction<DelayResponse> {

    protected JobContext job;
    private CustomerType customerType;
    private JobService requestedService;

    public CalculateDelayAction(JobContext job, JobService requestedService, CustomerType customerType) {
        this.job = job;
        this.customerType = customerType;
        this.requestedService = requestedService;
    }

    @Override
    public DelayResponse execute(ClientRestManager restManager) throws RestError {
        // The checks fail with NullPointerException before any network work. job.paymentTypePojo
        // is dereferenced later without a check, so it has to be present as well.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(job.operationType);
        Preconditions.checkNotNull(job.stops.get(0));
        Preconditions.checkNotNull(requestedService);

        DelayRequest request = createDelayRequest();
        request.requestId = job.requestId;
        request.customerType = customerType;
        request.operationType = job.operationType;
        // Only non-CREATE operations link the request to the existing job through job.id.
        if (request.operationType != BookingOperationType.CREATE) {
            request.usedJobId = job.id;
        }
        request.pickupStop = job.stops.get(0);// first stop always is pickup address
        request.service = requestedService;
        // The job's selected instructions go with the request only when pricing its own service.
        // Any other service gets an empty list.
        if (requestedService.equals(job.service)) {
            request.instructions = JobHelper.getSelectedSpecialInstructions(job.instructions);
        } else {
            request.instructions = new ArrayList<>();
        }
        request.paymentType = job.paymentTypePojo.code;

        DelayResponse response = restManager.getService(BookingRestService.class).calculateDelay(request);
        // Attaches the requested service so callers comparing several services can match each
        // reply. A null reply from the service would fail here.
        response.requestedService = requestedService;
        return response;
    }

    /**
     * Overridable factory for the request, called at the start of execute.
     */
    public DelayRequest createDelayRequest() {
        return new DelayRequest();
    }
}
