/*
 * Asks the booking service for the journey time of the job's route, using a chosen service and
 * either an as-soon-as-possible flag or a date. The request is built from the job's route info,
 * ids and operation type, and from only those stops whose address has a source. The server reply
 * is returned with the requested service attached.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.JourneyTimeRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.JourneyTimeResponse;

import java.util.ArrayList;
import java.util.Date;

public class CalculateJourneyTimeAction extends ClientRestAction<JourneyTimeResponse> {

    private JobContext job;
    private boolean asap;
    private Date date;
    private CustomerType customerType;
    private JobService requestedService;

    public CalculateJourneyTimeAction(JobContext job, JobService requestedService, boolean asap, Date date, CustomerType customerType) {
        this.job = job;
        this.asap = asap;
        this.date = date;
        this.customerType = customerType;
        this.requestedService = requestedService;
    }

    @Override
    public JourneyTimeResponse execute(ClientRestManager restManager) throws RestError {
        // The first three checks throw NullPointerException. The last throws IllegalStateException
        // when the job has no stops. requestedService is not checked.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(job.operationType);
        Preconditions.checkNotNull(job.routeInfo);
        Preconditions.checkState(ArrayUtils.isNotEmpty(job.stops));

        JourneyTimeRequest journeyTimeRequest = new JourneyTimeRequest();
        journeyTimeRequest.customerType = customerType;
        journeyTimeRequest.operationType = job.operationType;
        journeyTimeRequest.requestId = job.requestId;
        if (journeyTimeRequest.operationType != BookingOperationType.CREATE) {
            journeyTimeRequest.usedJobId = job.id;
        }
        journeyTimeRequest.service = requestedService;
        // The asap flag and the date are both sent as given. This action does not check that they
        // agree.
        journeyTimeRequest.asap = asap;
        journeyTimeRequest.date = date;

        journeyTimeRequest.routeInfo = job.routeInfo;

        // Stops are filtered into a new list, so job.stops is left untouched. For example, stops
        // of pickup (source set), via (source null) and drop-off (source set) produce a request
        // with two stops. Each stop must have a non-null address.
        journeyTimeRequest.stops = new ArrayList<>();
        for (Stop stop : job.stops) {
            if (stop.address.source != null) {
                journeyTimeRequest.stops.add(stop);
            }
        }

        JourneyTimeResponse journeyTimeResponse = restManager.getService(BookingRestService.class).calculateJourneyTime(journeyTimeRequest);
        // The service is echoed on the reply so the caller can tell which service the time belongs
        // to.
        journeyTimeResponse.requestedService = requestedService;
        return journeyTimeResponse;
    }
}
