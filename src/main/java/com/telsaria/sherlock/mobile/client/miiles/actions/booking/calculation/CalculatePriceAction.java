/*
 * Builds a price-calculation request and sends it to BookingRestService, returning the server's
 * PriceResponse tagged with the service that was priced. The request combines the booking being
 * edited (JobContext) with the customer type, service, timing and selection flag passed by the
 * caller. The constructor only stores these values, and execute reads them later. So by the time
 * execute runs, the JobContext must already hold an operation type, at least one stop and route
 * info. The PriceRequest itself comes from an overridable factory method.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.PriceRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.PriceResponse;

import java.util.ArrayList;
import java.util.Date;

import org.brooth.jeta.inject.Producer;

@Producer
public class CalculatePriceAction extends ClientRestAction<PriceResponse> {

    /**
     * Protected rather than private, so subclasses that override createPriceRequest can read the
     * same booking state.
     */
    protected JobContext job;
    private CustomerType customerType;
    private JobService service;
    private boolean asap;
    private Date date;
    private boolean selectedService;

    /**
     * Stores references without checks; all validation is deferred to execute.
     */
    public CalculatePriceAction(JobContext job, CustomerType customerType, JobService service, boolean asap, Date date, boolean selectedService) {
        this.job = job;
        this.customerType = customerType;
        this.service = service;
        this.asap = asap;
        this.date = date;
        this.selectedService = selectedService;
    }

    @Override
    public PriceResponse execute(ClientRestManager context) throws RestError {
        // These checks fail fast with NullPointerException or IllegalArgumentException before any
        // request is built or sent; the stops check rejects a missing or empty stop collection.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(job.operationType);
        Preconditions.checkNotNull(this.service);
        Preconditions.checkArgument(ArrayUtils.isNotEmpty(job.stops));
        Preconditions.checkNotNull(job.routeInfo);

        // Obtained through the factory so a subclass can supply a PriceRequest subtype; the common
        // fields below are still filled in on whatever instance it returns.
        PriceRequest request = createPriceRequest();
        request.customerType = this.customerType;
        request.service = this.service;
        request.paymentType = job.paymentTypePojo;
        request.asap = this.asap;
        request.date = this.date;
        request.operationType = job.operationType;
        request.notes = job.notes;
        request.selectedService = this.selectedService;

        request.requestId = this.job.requestId;
        // usedJobId is sent only for operations other than CREATE; for CREATE it keeps the
        // request's default value.
        if (job.operationType != BookingOperationType.CREATE)
            request.usedJobId = job.id;

        // A fresh list that keeps only stops whose address has a source. For example, three stops
        // where the middle one has no source give a request with two stops. Each stop's address
        // must be non-null here.
        request.stops = new ArrayList<Stop>();
        for (Stop stop : job.stops) {
            if (stop.address.source != null)
                request.stops.add(stop);
        }
        request.routeInfo = job.routeInfo;
        request.contact = job.contact;
        request.passengers = job.passengers;
        // Only the special instructions the helper reports as selected are sent, not the whole
        // instruction set.
        request.instructions = JobHelper.getSelectedSpecialInstructions(job.instructions);
        request.voucher = job.voucher;
        request.loyaltyCard = job.loyaltyCard;
        PromoCode promoCode = job.promoCode;
        // Only the promo code's number goes on the wire; with no promo code the field keeps its
        // default.
        if (promoCode != null)
            request.promoCode = promoCode.number;
        PaymentType paymentType = job.paymentTypePojo;
        // Payment details are attached only when the chosen payment type allows them. The card is
        // sent only if the type says credit cards are available, and the PayPal account only if
        // its code is a PayPal code. With no payment type, neither is sent.
        if (paymentType != null) {
            if (BooleanUtils.isTrue(paymentType.creditCardsAvailable))
                request.creditCard = job.creditCard;
            if (AppUtils.isPayPalPayment(paymentType.code))
                request.payPalAccount = job.payPalAccount;
        }
        request.numberOfPassengers = job.numberOfPassengers;

        request.smallBagsNumber = job.smallBagsNumber;
        request.bigBagsNumber = job.bigBagsNumber;

        PriceResponse response = context.getService(BookingRestService.class)
                .calculatePrice(request);
        // The service that was asked about is written onto the response, so the caller can tell
        // which service this price belongs to.
        response.requestedService = this.service;

        return response;
    }

    /**
     * Override point for the request type; the base version returns a plain PriceRequest.
     */
    public PriceRequest createPriceRequest() {
        return new PriceRequest();
    }
}
