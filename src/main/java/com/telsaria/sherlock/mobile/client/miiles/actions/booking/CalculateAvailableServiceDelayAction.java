/*
 * Asks the booking service how long a pickup of one service at one address would be delayed, and
 * returns that reply with the requested service attached. The constructor only stores its inputs,
 * and all work happens in execute. execute builds a DelayRequest from those inputs and from the
 * default payment type held in the injected SharedPreferences. It then chooses the arrival-delay
 * endpoint when the pickup address comes from an airport or train source, and the plain delay
 * endpoint otherwise. The injector must fill prefs before execute runs, because execute reads from
 * it.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking;

import android.content.SharedPreferences;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.CalculateAvailableServiceDelayResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.DelayRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.DelayResponse;

import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class CalculateAvailableServiceDelayAction extends ClientRestAction<CalculateAvailableServiceDelayResponse> {

    /**
     * Set by the companion metacode class only when the injection scope is assignable to
     * ChinaAppScope. execute reads it whenever the three required inputs are present.
     */
    @Inject
    protected SharedPreferences prefs;

    private UUID jobId;
    private UUID requestId;
    private CustomerType customerType;
    private Address pickupAddress;
    private JobService service;
    private BookingOperationType operationType;

    public CalculateAvailableServiceDelayAction(CustomerType customerType, Address pickupAddress,
                                                JobService service, BookingOperationType operationType, UUID jobId, UUID requestId) {
        this.customerType = customerType;
        this.pickupAddress = pickupAddress;
        this.service = service;
        this.operationType = operationType;
        this.jobId = jobId;
        this.requestId = requestId;
    }

    /**
     * Returns null without any network call when customerType, service or pickupAddress is null.
     * If the server returns no DelayResponse, the result is a new response with every field left
     * at its default.
     */
    @Override
    public CalculateAvailableServiceDelayResponse execute(ClientRestManager restManager) throws RestError {
        CalculateAvailableServiceDelayResponse response = null;
        if (customerType != null && service != null && pickupAddress != null) {
            response = new CalculateAvailableServiceDelayResponse();
            AddressSource source = pickupAddress.source;
            // Five address sources select the arrival endpoint. For example, a TRAIN_MEETING_POINT
            // pickup goes to calculateArrivalDelay, while a pickup with any other source,
            // including null, goes to calculateDelay.
            boolean arrivalDelay = source == AddressSource.AIRPORT
                    || source == AddressSource.AIRPORT_TERMINAL
                    || source == AddressSource.AIRPORT_MEETING_POINT
                    || source == AddressSource.TRAIN
                    || source == AddressSource.TRAIN_MEETING_POINT;

            DelayRequest request = new DelayRequest();
            request.requestId = requestId;
            request.customerType = customerType;
            request.operationType = operationType;
            request.pickupStop = new Stop(pickupAddress);
            request.service = service;
            request.instructions = null;
            // The preference key is derived from the customer type, so each customer type keeps
            // its own default payment. The value is null when nothing is stored under that key.
            request.paymentType = prefs.getString(ProfileUtils.getPrefsDefaultPaymentType(customerType), null);

            // Only edits and other non-CREATE operations name the existing job. For CREATE,
            // usedJobId stays at its default even when a jobId was passed in.
            if (operationType != BookingOperationType.CREATE) {
                request.usedJobId = jobId;
            }

            // For an airport or train pickup, the stop is sent as already arrived with a pickup
            // time delay of 0.
            if (arrivalDelay) {
                request.pickupStop.arrivalDetails = new ArrivalDetails();
                request.pickupStop.arrivalDetails.arrived = true;
                request.pickupStop.arrivalDetails.pickupTimeDelay = 0;
            }

            DelayResponse delayResponse = arrivalDelay
                    ? restManager.getService(BookingRestService.class).calculateArrivalDelay(request)
                    : restManager.getService(BookingRestService.class).calculateDelay(request);

            if (delayResponse != null) {
                response.status = delayResponse.status;
                response.errorMessage = delayResponse.errorMessage;
                response.offerService = delayResponse.offerService;
                response.delay = delayResponse.delay;
                // The requested service is copied back so the caller can match this reply to the
                // service it asked about.
                response.service = service;
            }
        }
        return response;
    }
}
