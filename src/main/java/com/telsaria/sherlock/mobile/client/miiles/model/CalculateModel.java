/*
 * Starts booking calculations. Each method builds one calculation action from arguments such as
 * the job context, service and customer type, wraps it in an ActiveModelTask with a tag and a
 * request code, and hands it to the inherited execute. Most codes are fixed C.tasks constants, but
 * calculatePrice and calculateAvailableServiceDelay take the code from the caller. The price
 * action comes from the injected factory, which CalculateModel_Metacode fills in from the client
 * app scope; every other action is built with new.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.booking.CalculateAvailableServiceDelayAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateArrivalDelayAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateDelayAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateJourneyTimeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculatePrebookLimitAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;

import java.util.Date;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

/**
 * Only calculatePrice uses the injected factory, so it is the only method that depends on
 * injection having run first.
 */
public class CalculateModel extends ActiveModel {

    /**
     * CalculateModel_Metacode.inject sets this only when the scope is assignable to
     * ClientAppScope, and leaves it unchanged otherwise. If it was never set, calculatePrice fails
     * with a NullPointerException when it reaches factory.
     */
    @Inject
    protected MetaFactory factory;

    /**
     * The delay and arrival delay calculations are built the same way from JobContext, JobService
     * and CustomerType. They differ only in action class, tag and code.
     */
    public void calculateDelay(JobContext jobContext, JobService jobService, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new CalculateDelayAction(
                        jobContext,
                        jobService,
                        customerType
                ), "calculate-delay",
                C.tasks.CALCULATE_DELAY));
    }

    /**
     * The action takes customerType first and address second. The request code comes from the caller
     * instead of being fixed, as in calculatePrice.
     */
    public void calculateAvailableServiceDelay(Address address, JobService jobService, CustomerType customerType,
                                               BookingOperationType operationType, UUID jobId, UUID requestId, int requestCode) {
        // Two callers that pass the same requestCode get tasks with the same code, and only the
        // shared tag "calculate-available-service-delay" remains with them.
        execute(this, new ActiveModelTask<>(
                new CalculateAvailableServiceDelayAction(customerType, address, jobService, operationType, jobId, requestId),
                "calculate-available-service-delay", requestCode));
    }

    /**
     * Counterpart of calculateDelay for arrival, using C.tasks.CALCULATE_ARRIVAL_DELAY.
     */
    public void calculateArrivalDelay(JobContext jobContext, JobService jobService, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new CalculateArrivalDelayAction(
                        jobContext,
                        jobService,
                        customerType
                ), "calculate-arrival-delay",
                C.tasks.CALCULATE_ARRIVAL_DELAY));
    }

    /**
     * This is the only calculation whose action comes from the scope's producer instead of a
     * constructor. asap, time and selectedService are forwarded unchanged.
     */
    public void calculatePrice(JobContext jobContext, CustomerType customerType,
                               JobService jobService, boolean asap, Date time, boolean selectedService, int requestCode) {
        // Because requestCode is chosen by the caller, separate price requests can carry different
        // codes while sharing the tag "calculate-price".
        execute(this, new ActiveModelTask<>(factory.
                getCalculatePriceAction(
                        jobContext,
                        customerType,
                        jobService,
                        asap,
                        time,
                        selectedService
                ), "calculate-price",
                requestCode));
    }


    /**
     * prebookTime is the second action argument, between jobContext and jobService. It is not
     * checked for null or for times in the past here.
     */
    public void calculatePrebookLimit(JobContext jobContext, Date prebookTime, JobService jobService, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new CalculatePrebookLimitAction(
                        jobContext,
                        prebookTime,
                        jobService,
                        customerType
                ), "calculate-prebook-limit",
                C.tasks.CALCULATE_PREBOOK_LIMIT));
    }

    public void calculateJourneyTime(JobContext jobContext, JobService jobService, boolean asap,
                                     Date journeyDate, CustomerType customerType) {
        // asap and journeyDate are both forwarded. This method does not reconcile them, for
        // example by clearing the date when asap is true.
        execute(this, new ActiveModelTask<>(
                new CalculateJourneyTimeAction(
                        jobContext,
                        jobService,
                        asap,
                        journeyDate,
                        customerType
                ),
                "calculate-journey-time",
                C.tasks.CALCULATE_JOURNEY_TIME));
    }

    /**
     * Lets the injector supply CalculatePriceAction instances. Its single method takes the same
     * six values as calculatePrice, without requestCode.
     */
    public interface MetaFactory {
        CalculatePriceAction getCalculatePriceAction(JobContext jobContext, CustomerType customerType,
                                                     JobService jobService, boolean asap, Date time, boolean selectedService);
    }
}
