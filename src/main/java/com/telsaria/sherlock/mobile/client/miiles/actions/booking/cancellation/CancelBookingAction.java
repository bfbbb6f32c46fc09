/*
 * Cancels a booking through BookingRestService and stamps the response with the booking's id,
 * customer type and any known details. After an OK cancellation, it also fills in the pick-up and
 * drop-off regions of the booking's first and last stops. If the action was built from only an id,
 * it first looks the details up through GetBookingDetailsByIdAction and then, failing that,
 * LoadJobDetailsAction. These follow-up actions run through the inherited actionExecutor.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking.cancellation;

import com.google.common.collect.FluentIterable;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadRegionsDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetBookingDetailsByIdAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionsDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.CancelBookingRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingDetailsResponse;

import java.util.UUID;

public class CancelBookingAction extends ClientRestAction<CancelBookingResponse> {

    private UUID bookingId;
    private BookingDetails bookingDetails;
    private CustomerType customerType;

    /**
     * Takes the id and customer type from the details, so the details must be non-null.
     */
    public CancelBookingAction(BookingDetails bookingDetails) {
        this.bookingDetails = bookingDetails;
        this.bookingId = bookingDetails.id;
        this.customerType = bookingDetails.customerType;
    }

    /**
     * bookingDetails starts null here and is looked up only if the cancellation succeeds.
     */
    public CancelBookingAction(UUID bookingId, CustomerType customerType) {
        this.bookingId = bookingId;
        this.customerType = customerType;
    }

    @Override
    public CancelBookingResponse execute(ClientRestManager context) throws RestError {
        CancelBookingRequest request = new CancelBookingRequest();
        request.customerType = customerType;
        request.id = bookingId;
        CancelBookingResponse response = context.getService(BookingRestService.class)
                .cancelBooking(request);

        // The identifying fields are copied whenever a response arrives, whatever its status, so
        // even a failed cancellation tells the caller which booking it concerned.
        if (response != null) {
            response.bookingDetails = bookingDetails;
            response.bookingId = bookingId;
            response.customerType = customerType;
        }

        // Regions are fetched only for an OK cancellation; any other status returns the response
        // without region fields set by this action.
        if (response != null && response.status == ResponseStatus.OK) {
            requestRegionsDetails(response);
        }

        return response;
    }

    private void requestRegionsDetails(CancelBookingResponse response) {
        // Lookup chain: existing details, then GetBookingDetailsByIdAction, then a server load
        // whose result is used only if its status is OK. The first non-null result is kept in the
        // field.
        if (bookingDetails == null) {
            bookingDetails = actionExecutor.execute(new GetBookingDetailsByIdAction(bookingId));
        }
        if (bookingDetails == null) {
            BookingDetailsResponse bookingDetailsResponse = actionExecutor.execute(new LoadJobDetailsAction(customerType, bookingId, false)).value;
            if (bookingDetailsResponse != null && bookingDetailsResponse.status == ResponseStatus.OK){
                bookingDetails = bookingDetailsResponse.booking;
            }
        }
        // If no details could be found, the regions stay unset and the cancellation response is
        // still returned.
        if (bookingDetails == null) return;
        // The first stop is the pick-up and the last is the drop-off; a single-stop booking passes
        // the same stop twice. If stops is empty, Optional.get throws IllegalStateException.
        RegionsDetailsResponse regionsResponse = actionExecutor.execute(new LoadRegionsDetailsAction(FluentIterable.from(bookingDetails.stops).first().get(), FluentIterable.from(bookingDetails.stops).last().get(), customerType)).value;
        // Regions are copied only on an OK region response; otherwise they stay unset.
        if (regionsResponse != null && regionsResponse.status == ResponseStatus.OK) {
            response.pickUpRegion = regionsResponse.pickUpRegion;
            response.dropOffRegion = regionsResponse.dropOffRegion;
        }
    }
}
