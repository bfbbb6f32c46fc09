/*
 * Asks the booking service for the prebooking limit of a service at a given date, for the job's
 * pickup stop. It returns the reply tagged with the requested service.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.PrebookLimitRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.PrebookLimitResponse;

import java.util.Date;

public class CalculatePrebookLimitAction extends ClientRestAction<PrebookLimitResponse> {

    private JobContext job;
    private Date date;
    private JobService requestedService;
    private CustomerType customerType;

    public CalculatePrebookLimitAction(JobContext job, Date date, JobService requestedService, CustomerType customerType) {
        this.job = job;
        this.date = date;
        this.requestedService = requestedService;
        this.customerType = customerType;
    }

    @Override
    public PrebookLimitResponse execute(ClientRestManager restManager) throws RestError {
        // Null checks throw NullPointerException early. The job's stops are not checked, so
        // job.stops must hold at least a pickup stop before execute.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(job.operationType);
        Preconditions.checkNotNull(requestedService);

        PrebookLimitRequest request = new PrebookLimitRequest();
        request.customerType = customerType;
        // The date is sent as given, with no null check here.
        request.date = date;
        request.pickupStop = job.stops.get(0);// first stop always is pickup address
        request.service = requestedService;
        request.operationType = job.operationType;
        // For non-CREATE operations, the limit is calculated against the existing job id.
        if (request.operationType != BookingOperationType.CREATE) {
            request.usedJobId = job.id;
        }
        request.requestId = job.requestId;

        PrebookLimitResponse response = restManager.getService(BookingRestService.class).calculatePrebookLimit(request);
        // Marks which service this limit was calculated for. The service call must return a
        // non-null response.
        response.requestedService = requestedService;
        return response;
    }
}
