/*
 * Sends a job offer request built from the booking state in a JobContext plus the chosen service,
 * price, customer type and timing. execute validates the required inputs, fills a JobOfferRequest
 * obtained from createJobOfferRequest, calls JobOfferRestService.makeOffer and, on an OK response,
 * attaches the requested service. The @Producer annotation lets MakeOfferAction_Metacode construct
 * instances from the same six arguments.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.offer;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.JobOfferRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.JobOfferRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.JobOfferResponse;

import java.util.ArrayList;
import java.util.Date;

import org.brooth.jeta.inject.Producer;

@Producer
public class MakeOfferAction extends ClientRestAction<JobOfferResponse> {

    /**
     * Protected, so subclasses can read the same booking state. It is not null-checked itself: a
     * null job fails with NullPointerException at the first job field read in execute.
     */
    protected JobContext job;
    private JobService service;
    private Price price;
    private CustomerType customerType;
    private boolean asap;
    private Date date;

    public MakeOfferAction(JobContext job, JobService service, Price price, CustomerType customerType, boolean asap, Date date) {
        this.job = job;
        this.service = service;
        this.price = price;
        this.customerType = customerType;
        this.asap = asap;
        this.date = date;
    }

    @Override
    public JobOfferResponse execute(ClientRestManager restManager) throws RestError {
        // Each failing check throws before any request exists. The null checks throw
        // NullPointerException, and a job.stops that ArrayUtils.isNotEmpty rejects throws
        // IllegalStateException.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(job.operationType);
        Preconditions.checkNotNull(service);
        Preconditions.checkNotNull(job.paymentTypePojo);
        Preconditions.checkState(ArrayUtils.isNotEmpty(job.stops));
        Preconditions.checkNotNull(job.routeInfo);
        Preconditions.checkNotNull(price);

        JobOfferRequest request = createJobOfferRequest();
        request.customerType = customerType;
        request.operationType = job.operationType;
        // usedJobId stays unset for CREATE and carries job.id for every other operation type.
        if (request.operationType != BookingOperationType.CREATE) {
            request.usedJobId = job.id;
        }
        request.service = service;
        request.paymentType = job.paymentTypePojo;
        request.asap = asap;
        request.date = date;
        request.stops = new ArrayList<>();
        // Stops whose address has no source are dropped. For example, with three stops where the
        // middle one lacks a source, two are sent; if none has a source, the list is empty even
        // though the precondition passed.
        for (Stop stop : job.stops) {
            if (stop.address.source != null) {
                request.stops.add(stop);
            }
        }
        request.routeInfo = job.routeInfo;
        request.price = price;
        request.contact = job.contact;
        request.passengers = job.passengers;
        // References go out only for corporate customers; other types leave the field unset.
        if (customerType == CustomerType.CORPORATE) {
            request.references = job.references;
        }
        request.instructions = JobHelper.getSelectedSpecialInstructions(job.instructions);
        request.loyaltyCard = job.loyaltyCard;
        request.voucher = job.voucher;
        PromoCode promoCode = job.promoCode;
        // Only the promo code's number is sent, and only when a code is set.
        if (promoCode != null) {
            request.promoCode = promoCode.number;
        }
        request.notes = job.notes;
        request.requestId = job.requestId;
        request.numberOfPassengers = job.numberOfPassengers;
        request.smallBagsNumber = job.smallBagsNumber;
        request.bigBagsNumber = job.bigBagsNumber;

        JobOfferResponse response = restManager.getService(JobOfferRestService.class).makeOffer(request);
        // The service is written back only on an OK response; a null or failed response is
        // returned as received.
        if (response != null && response.status == ResponseStatus.OK) {
            response.service = service;
        }
        return response;
    }

    /**
     * Public factory for the request object, so a subclass can supply its own JobOfferRequest
     * subtype, which execute then fills.
     */
    public JobOfferRequest createJobOfferRequest() {
        return new JobOfferRequest();
    }

}
