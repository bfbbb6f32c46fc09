/*
 * Declares the booking-data calls of the client's REST API as a synchronous Retrofit interface:
 * payment types, services, reference fields, airline and flight data, special instructions and a
 * booking-started notice. Each method POSTs its argument as the body to a path under /data and
 * returns the parsed response. Several features come as a load call paired with a check call, so a
 * form can first fetch choices and then validate what was entered.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport.AirlinesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport.AirlinesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport.FlightInfoRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport.FlightInfoResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.BookingStartedResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.CheckServicesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadPaymentTypesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadPaymentTypesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadServicesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadSpecialInstructionsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadSpecialInstructionsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceOptionsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceOptionsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceSchemaResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceValidationRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceValidationResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ValidateSpecialInstructionsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ValidateSpecialInstructionsResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface BookingDataRestService {
    @POST("/data/paymentTypes")
    LoadPaymentTypesResponse loadAvailablePaymentTypes(@Body LoadPaymentTypesRequest requestBody) throws RestNetworkError, RestServerError;

    /**
     * Loading and checking services send the same LoadServicesRequest to different paths; one
     * returns the service list and the other a CheckServicesResponse.
     */
    @POST("/data/services/load")
    LoadServicesResponse loadAvailableServices(@Body LoadServicesRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/data/services/available")
    CheckServicesResponse checkAvailableService(@Body LoadServicesRequest requestBody) throws RestNetworkError, RestServerError;

    /**
     * Reference data has three calls, options, schema and validation, each with its own response
     * type.
     */
    @POST("/data/references/option")
    ReferenceOptionsResponse loadReferenceOptions(@Body ReferenceOptionsRequest requestBody) throws RestNetworkError, RestServerError;

    /**
     * The schema call, and bookingStarted below, take an untyped Object body, so any value the
     * converter can serialize is accepted.
     */
    @POST("/data/references/schema")
    ReferenceSchemaResponse getReferenceSchema(@Body Object requestBody) throws RestNetworkError, RestServerError;

    @POST("/data/references/validation")
    ReferenceValidationResponse checkReference(@Body ReferenceValidationRequest requestBody) throws RestNetworkError, RestServerError;

    /**
     * Airline and flight lookups use the request and response types from the airport pojo package.
     */
    @POST("/data/airlines")
    AirlinesResponse loadAirlines(@Body AirlinesRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/data/flight")
    FlightInfoResponse loadFlightInfo(@Body FlightInfoRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/data/bookingStarted")
    BookingStartedResponse bookingStarted(@Body Object requestBody) throws RestNetworkError, RestServerError;

    /**
     * Special instructions follow the same load-then-validate pairing, each call with its own
     * request and response types.
     */
    @POST("/data/instructions/load")
    LoadSpecialInstructionsResponse loadSpecialInstructions(@Body LoadSpecialInstructionsRequest requestBody) throws RestNetworkError, RestServerError;

    @POST("/data/instructions/validate")
    ValidateSpecialInstructionsResponse checkSpecialInstruction(@Body ValidateSpecialInstructionsRequest requestBody) throws RestNetworkError, RestServerError;
}
