/*
 * Fetches one job's details from the booking REST service, saves a successful result to the local
 * database and returns the saved copy, then can add pickup and drop-off regions. On an OK response
 * with a booking, stop contacts without an id get a random one, the booking is saved as a cascade
 * and read back by id in one transaction, and the driver photo is loaded when one is referenced. A
 * non-OK or booking-less response gets a placeholder booking holding only the requested id and
 * customer type. The region lookup runs only for an OK status when the constructor flag asks for
 * it.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadRegionsDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadDriverPhotoAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionsDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingDetailsResponse;

import java.sql.SQLException;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

public class LoadJobDetailsAction extends BaseBookingDetailsAction<BookingDetailsResponse> {

    private CustomerType customerType;
    private UUID jobId;
    private boolean requestRegionDetails;

    public LoadJobDetailsAction(CustomerType customerType, UUID jobId, boolean requestRegionDetails) {
        this.customerType = customerType;
        this.jobId = jobId;
        this.requestRegionDetails = requestRegionDetails;
    }

    @Override
    public BookingDetailsResponse execute(ClientRestManager restManager) throws RestError {
        // A null jobId throws NullPointerException before any request is built; customerType is
        // sent as given.
        Preconditions.checkNotNull(jobId);
        BookingIdRequest request = new BookingIdRequest();
        request.id = this.jobId;
        request.customerType = this.customerType;

        BookingRestService restService = restManager.getService(BookingRestService.class);
        BookingDetailsResponse response = restService.loadJobDetails(request);
        // A null response skips all processing and is returned as null; the region step below
        // checks for null again.
        if (response != null) {
            if (response.status == ResponseStatus.OK && response.booking != null) {
                final BookingDetails bookingDB = response.booking;
                try {
                    // Contacts that arrive without an id get a random UUID before the cascade
                    // save.
                    for (Stop stop : bookingDB.stops) {
                        if (stop.contact != null && stop.contact.id == null) {
                            stop.contact.id = UUID.randomUUID();
                        }
                    }
                    // Saving and reading back share one transaction, so on success
                    // response.booking is replaced by the entity as read from the database rather
                    // than the object the server sent.
                    dbManager.callInTransaction(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            cascadeCreateOrUpdate(Collections.singletonList(response.booking));
                            response.booking = executeAction(new GetBookingDetailsByIdAction(response.booking.id));
                            return null;
                        }
                    });
                } catch (SQLException e) {
                    // A SQLException is only logged, so execution continues with whatever
                    // response.booking held when the failure happened, and the response is still
                    // returned.
                    Logger.INSTANCE.e(e.getMessage(), e);
                }
                Driver driver = response.booking.driver;
                if (driver != null && driver.photoId != null) {
                    executeAction(new LoadDriverPhotoAction(driver.photoId));
                }
            } else {
                // The placeholder keeps callers working with a booking that carries the id and
                // customer type they asked for, even when the server reported a non-OK status.
                BookingDetails bookingDetails = new BookingDetails();
                bookingDetails.id = this.jobId;
                bookingDetails.customerType = this.customerType;
                response.booking = bookingDetails;
            }
        }

        if (response != null && response.status == ResponseStatus.OK && requestRegionDetails) {
            requestRegionsDetails(response);
        }
        return response;
    }

    /**
     * Takes the first stop as pickup and the last as destination, so a single-stop booking sends
     * the same stop for both.
     */
    private void requestRegionsDetails(BookingDetailsResponse response) {
        Stop pickupStop = FluentIterable.from(response.booking.stops).first().get();
        Stop destinationStop = FluentIterable.from(response.booking.stops).last().get();
        LoadRegionsDetailsAction action = new LoadRegionsDetailsAction(pickupStop, destinationStop, customerType);
        // Runs through actionExecutor and casts the result value. The regions are copied only when
        // that value is non-null with OK status; otherwise the response's region fields are left
        // as they were.
        RestActionResult result = actionExecutor.execute(action);
        RegionsDetailsResponse regionsResponse = (RegionsDetailsResponse) result.value;
        if (regionsResponse != null && regionsResponse.status == ResponseStatus.OK) {
            response.pickUpRegion = regionsResponse.pickUpRegion;
            response.dropOffRegion = regionsResponse.dropOffRegion;
        }
    }

}
