/*
 * Builds a discount validation request from a booking job's current state and a customer type, and
 * returns the discount service's response. The job is only read. Its fields are copied into a new
 * request, with the stop list filtered and some payment fields added only when the chosen payment
 * type allows them.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.discount;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.DiscountRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidateDiscountRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidateDiscountResponse;

import java.util.ArrayList;

public class ValidateDiscountsAction extends ClientRestAction<ValidateDiscountResponse> {

    private JobContext job;
    private CustomerType customerType;

    public ValidateDiscountsAction(JobContext job, CustomerType customerType) {
        this.job = job;
        this.customerType = customerType;
    }

    @Override
    public ValidateDiscountResponse execute(ClientRestManager manager) throws RestError {
        // All checks run before any copying. A null customer type, operation type or route info
        // throws NullPointerException, and a stop list that ArrayUtils rejects throws
        // IllegalArgumentException.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(job.operationType);
        Preconditions.checkArgument(ArrayUtils.isNotEmpty(job.stops));
        Preconditions.checkNotNull(job.routeInfo);

        ValidateDiscountRequest request = new ValidateDiscountRequest();
        request.customerType = customerType;
        // Assigns and tests in one step: the operation type is always copied, and the job id is
        // sent only for operations other than CREATE.
        if ((request.operationType = job.operationType) != BookingOperationType.CREATE) {
            request.usedJobId = job.id;
        }
        request.service = job.service;
        request.paymentType = job.paymentTypePojo;
        request.notes = job.notes;
        request.requestId = job.requestId;
        request.asap = job.asap;
        request.date = job.date;
        // A fresh list leaves job.stops untouched. Only stops whose address has a non-null source
        // are sent, so three stops with a sourceless middle one yield two.
        request.stops = new ArrayList<>();
        for (Stop stop : job.stops) {
            if (stop.address.source != null) {
                request.stops.add(stop);
            }
        }
        request.routeInfo = job.routeInfo;
        request.price = job.price;
        request.contact = job.contact;
        request.passengers = job.passengers;
        request.instructions = JobHelper.getSelectedSpecialInstructions(job.instructions);
        request.voucher = job.voucher;
        request.loyaltyCard = job.loyaltyCard;
        // With no promo code the request field keeps its default; otherwise only the code's number
        // is sent.
        if (job.promoCode != null) {
            request.promoCode = job.promoCode.number;
        }
        // The card and PayPal account are attached only when the payment type allows them.
        // job.paymentTypePojo is dereferenced here, so it must be set.
        if (job.paymentTypePojo.creditCardsAvailable) {
            request.creditCard = job.creditCard;
        }
        if (AppUtils.isPayPalPayment(job.paymentTypePojo.code)) {
            request.payPalAccount = job.payPalAccount;
        }
        request.numberOfPassengers = job.numberOfPassengers;
        request.smallBagsNumber = job.smallBagsNumber;
        request.bigBagsNumber = job.bigBagsNumber;

        return manager.getService(DiscountRestService.class).validateDiscounts(request);
    }
}
