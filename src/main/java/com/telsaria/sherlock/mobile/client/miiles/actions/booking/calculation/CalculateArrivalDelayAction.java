/*
 * Requests an arrival-delay calculation for a booking held in a JobContext, for a service that may
 * differ from the job's current one. The request takes its pickup stop, ids, operation type and
 * payment code from the job. The returned ArrivalDelayResponse is tagged with the requested
 * service, so replies for several candidate services can be told apart. The class is also marked
 * as a producer, so its metacode can create instances.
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
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.ArrivalDelayResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.DelayRequest;

import java.util.ArrayList;

import org.brooth.jeta.inject.Producer;

@Producer
public class CalculateArrivalDelayAction extends ClientRestAction<ArrivalDelayResponse> {

    protected JobContext job;
    private CustomerType customerType;
    private JobService requestedService;

    public CalculateArrivalDelayAction(JobContext job, JobService requestedService, CustomerType customerType) {
        this.job = job;
        this.customerType = customerType;
        this.requestedService = requestedService;
    }

    @Override
    public ArrivalDelayResponse execute(ClientRestManager restManager) throws RestError {
        // These checks throw NullPointerException before any request is built. job.paymentTypePojo
        // is not among them, but it must also be set, since it is read further down.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(job.operationType);
        Preconditions.checkNotNull(job.stops.get(0));
        Preconditions.checkNotNull(requestedService);

        DelayRequest request = createDelayRequest();
        request.requestId = job.requestId;
        request.customerType = customerType;
        request.operationType = job.operationType;
        // The existing job id is sent only for non-CREATE operations. A new booking has no job to
        // refer to.
        if (request.operationType != BookingOperationType.CREATE) {
            request.usedJobId = job.id;
        }
        request.pickupStop = job.stops.get(0);// first stop always is pickup address
        request.service = requestedService;
        // Special instructions are sent only when the requested service is the job's current
        // service. For any other candidate service, an empty list is sent, so instructions chosen
        // for one service are never priced against another.
        if (requestedService.equals(job.service)) {
            request.instructions = JobHelper.getSelectedSpecialInstructions(job.instructions);
        } else {
            request.instructions = new ArrayList<>();
        }
        request.paymentType = job.paymentTypePojo.code;

        ArrivalDelayResponse response = restManager.getService(BookingRestService.class).calculateArrivalDelay(request);
        // Tags the reply with the service it was calculated for. This needs the service call to
        // return a non-null response.
        response.requestedService = requestedService;
        return response;
    }

    /**
     * A public factory for the request object, which execute calls first. A subclass can override
     * it to supply a prefilled or specialised DelayRequest.
     */
    public DelayRequest createDelayRequest() {
        return new DelayRequest();
    }
}
