/*
 * Confirms a new or changed booking with the booking service, using the state gathered in a
 * JobContext. execute checks the required parts of the job, copies them into a ConfirmJobRequest
 * and sends it via BookingRestService.confirmJob. On an OK answer it fetches pick-up and drop-off
 * regions for the first and last stop. Instances are made through the producer in
 * ConfirmJobAction_Metacode. createConfirmJobRequest and getRequestId are public, non-final
 * methods that a subclass can override to change the request object or its request id.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.job;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadRegionsDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionsDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.ConfirmJobRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.ConfirmJobResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.brooth.jeta.inject.Producer;

@Producer
public class ConfirmJobAction extends ClientRestAction<ConfirmJobResponse> {

    protected JobContext job;
    /**
     * Taken from job.service at construction, so a service set on the job later is not seen; it is
     * checked for null in execute rather than here.
     */
    protected JobService service;
    private CustomerType customerType;
    private boolean asap;
    private Date date;

    /**
     * job must be non-null because its service is read at once.
     */
    public ConfirmJobAction(JobContext job,
                            CustomerType customerType,
                            boolean asap,
                            Date date) {
        this.job = job;
        this.service = job.service;
        this.customerType = customerType;
        this.asap = asap;
        this.date = date;
    }

    @Override
    public ConfirmJobResponse execute(ClientRestManager restManager) throws RestError {
        // All of these must be present, and job.stops must also be non-empty, which
        // requestRegionsDetails relies on.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(job.operationType);
        Preconditions.checkNotNull(service);
        Preconditions.checkNotNull(job.paymentTypePojo);
        Preconditions.checkState(ArrayUtils.isNotEmpty(job.stops));
        Preconditions.checkNotNull(job.routeInfo);
        Preconditions.checkNotNull(job.price);

        ConfirmJobRequest request = createConfirmJobRequest();

        request.customerType = customerType;
        request.operationType = job.operationType;
        // Operations other than CREATE send the existing job's id; a CREATE leaves usedJobId
        // unset.
        if (request.operationType != BookingOperationType.CREATE) {
            request.usedJobId = job.id;
        }
        request.service = service;
        request.paymentType = job.paymentTypePojo;
        request.asap = asap;
        request.date = date;
        request.stops = new ArrayList<>();
        for (Stop stop : job.stops) {
            // Stops whose address has no source are left out of the request. Each kept stop
            // without notes of its own takes the address note, and this change is made on the
            // job's own Stop object.
            if (stop.address.source != null) {
                stop.notes = StringUtils.isEmpty(stop.notes) ? stop.address.note : stop.notes;
                request.stops.add(stop);
            }
        }
        request.routeInfo = job.routeInfo;
        request.price = job.price;
        request.contact = job.contact;
        request.passengers = job.passengers;

        // References are sent for corporate customers only.
        if (customerType == CustomerType.CORPORATE) {
            request.references = job.references;
        }

        request.instructions = JobHelper.getSelectedSpecialInstructions(job.instructions);

        request.loyaltyCard = job.loyaltyCard;
        request.voucher = job.voucher;
        PromoCode promoCode = job.promoCode;
        // Only the promo code number is sent, not the whole PromoCode.
        if (promoCode != null) {
            request.promoCode = promoCode.number;
        }

        request.notes = job.notes;
        request.requestId = getRequestId(job);

        // Card and PayPal details are attached only when the chosen payment type supports them, so
        // a card or account stored in the job is not sent with other payment types.
        if (job.paymentTypePojo.creditCardsAvailable) {
            request.creditCard = job.creditCard;
        }
        if (AppUtils.isPayPalPayment(job.paymentTypePojo.code)) {
            request.payPalAccount = job.payPalAccount;
        }

        request.numberOfPassengers = job.numberOfPassengers;
        request.smallBagsNumber = job.smallBagsNumber;
        request.bigBagsNumber = job.bigBagsNumber;

        BookingRestService service = restManager.getService(BookingRestService.class);

        ConfirmJobResponse response = service.confirmJob(request);

        if (response.status == ResponseStatus.OK) {
            requestRegionsDetails(response);
        }
        return response;
    }

    /**
     * By default returns the job's own requestId; a subclass can return a different id.
     */
    public UUID getRequestId(JobContext job) {
        return job.requestId;
    }

    /**
     * Returns an empty request; execute fills in its fields after this returns.
     */
    public ConfirmJobRequest createConfirmJobRequest() {
        return new ConfirmJobRequest();
    }

    private void requestRegionsDetails(ConfirmJobResponse response) {
        // Uses all of job.stops, including stops dropped from the request for lacking an address
        // source. The regions can therefore come from different stops than the first and last ones
        // sent.
        RegionsDetailsResponse regionsDetailsResponse =
                actionExecutor.execute(new LoadRegionsDetailsAction(
                        FluentIterable.from(job.stops).first().get(),
                        FluentIterable.from(job.stops).last().get(),
                        customerType
                )).value;
        // Region fields are set only on a non-null OK answer; otherwise the confirmation is
        // returned without them.
        if (regionsDetailsResponse != null && regionsDetailsResponse.status == ResponseStatus.OK) {
            response.pickUpRegion = regionsDetailsResponse.pickUpRegion;
            response.dropOffRegion = regionsDetailsResponse.dropOffRegion;
        }
    }
}
