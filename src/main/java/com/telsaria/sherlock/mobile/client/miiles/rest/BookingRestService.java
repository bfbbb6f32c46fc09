/*
 * Declares the booking, job and calculation endpoints as a Retrofit interface. Each method sends
 * its request object as the JSON body of a POST to the annotated path, which is relative to the
 * endpoint of the RestAdapter implementing the interface. The parsed response comes back
 * synchronously on the calling thread. Failures surface as the checked RestNetworkError or
 * RestServerError, so every caller must handle both. Several endpoints share request types, so one
 * request object can drive paired calls, such as a charge lookup before a cancellation.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.UpdatePassengerPositionRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.ArrivalDelayResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.DelayRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.DelayResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.JourneyTimeRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.JourneyTimeResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.PrebookLimitRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.PrebookLimitResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.PriceRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.calculation.PriceResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.CancelBookingRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.ArchiveBookingsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.ArchiveBookingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingLinkResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingVersionResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.DetailedArchiveBookingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.DetailedBookingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.DriverPositionResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.HideBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.HideBookingsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.CompletePaymentRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.ConfirmJobRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.DriverNotesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map.DurationResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map.RouteRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.map.RouteResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface BookingRestService {
    /**
     * Returns BookingsResponse; the /full variant below takes the same CustomerDataRequest but
     * answers with DetailedBookingsResponse, so choose by the response type the caller needs.
     */
    @POST("/booking/load/active")
    BookingsResponse loadActiveBookings(@Body CustomerDataRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/load/active/full")
    DetailedBookingsResponse loadDetailedActiveBookings(@Body CustomerDataRequest request) throws RestNetworkError, RestServerError;

    /**
     * Keyed by BookingIdRequest, as are getJobVersion, loadLink and getDriverPosition, so one
     * request object built for a booking can be reused across these four calls.
     */
    @POST("/booking/load/details")
    BookingDetailsResponse loadJobDetails(@Body BookingIdRequest request) throws RestNetworkError, RestServerError;

    /**
     * Takes the same ArchiveBookingsRequest as loadFullJobsHistory; only the response differs,
     * plain ArchiveBookingsResponse here versus DetailedArchiveBookingsResponse there.
     */
    @POST("/booking/load/history")
    ArchiveBookingsResponse loadHistoryJobs(@Body ArchiveBookingsRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/load/history/full")
    DetailedArchiveBookingsResponse loadFullJobsHistory(@Body ArchiveBookingsRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/hide")
    HideBookingResponse hideBooking(@Body HideBookingsRequest request) throws RestNetworkError, RestServerError;

    /**
     * Posts the same CancelBookingRequest and gets the same CancelBookingResponse type as
     * cancelBooking, but to /booking/cancel/charge, so a caller can show the charge first and then
     * send the identical request to /booking/cancel.
     */
    @POST("/booking/cancel/charge")
    CancelBookingResponse getCancellationCharge(@Body CancelBookingRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/cancel")
    CancelBookingResponse cancelBooking(@Body CancelBookingRequest request) throws RestNetworkError, RestServerError;

    /**
     * Answers only with BaseResponse, as driverNotes does, so no booking data comes back from this
     * call.
     */
    @POST("/booking/client/position")
    BaseResponse updatePassengerPosition(@Body UpdatePassengerPositionRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/load/version")
    BookingVersionResponse getJobVersion(@Body BookingIdRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/load/link")
    BookingLinkResponse loadLink(@Body BookingIdRequest request) throws RestNetworkError, RestServerError;

    @POST("/booking/load/driverPosition")
    DriverPositionResponse getDriverPosition(@Body BookingIdRequest request) throws RestNetworkError, RestServerError;

    /**
     * completeJob and confirmJob both return ConfirmJobResponse, though they post different
     * request types to different job paths.
     */
    @POST("/job/payment/complete")
    ConfirmJobResponse completeJob(@Body CompletePaymentRequest request) throws RestNetworkError, RestServerError;

    @POST("/job/book")
    ConfirmJobResponse confirmJob(@Body ConfirmJobRequest request) throws RestNetworkError, RestServerError;

    @POST("/job/notes")
    BaseResponse driverNotes(@Body DriverNotesRequest request) throws RestNetworkError, RestServerError;

    /**
     * Duration and route share RouteRequest, so one route description yields either a
     * DurationResponse or a full RouteResponse depending on the call.
     */
    @POST("/calculate/duration")
    DurationResponse calculateDuration(@Body RouteRequest request) throws RestNetworkError, RestServerError;

    @POST("/calculate/price")
    PriceResponse calculatePrice(@Body PriceRequest request) throws RestNetworkError, RestServerError;

    @POST("/calculate/route")
    RouteResponse calculateRoute(@Body RouteRequest request) throws RestNetworkError, RestServerError;

    /**
     * Delay and arrival delay share DelayRequest and differ only in path and response type.
     */
    @POST("/calculate/delay")
    DelayResponse calculateDelay(@Body DelayRequest request) throws RestNetworkError, RestServerError;

    @POST("/calculate/arrivalDelay")
    ArrivalDelayResponse calculateArrivalDelay(@Body DelayRequest request) throws RestNetworkError, RestServerError;

    @POST("/calculate/prebookLimit")
    PrebookLimitResponse calculatePrebookLimit(@Body PrebookLimitRequest request) throws RestNetworkError, RestServerError;

    @POST("/calculate/journeyTime")
    JourneyTimeResponse calculateJourneyTime(@Body JourneyTimeRequest request) throws RestNetworkError, RestServerError;
}
