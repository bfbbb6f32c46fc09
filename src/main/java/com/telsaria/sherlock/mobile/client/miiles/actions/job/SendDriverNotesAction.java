/*
 * Sends free-text driver notes for one booking to the booking service and returns the server's
 * reply as is. The constructor copies the booking's id and customer type, so booking must be
 * non-null and later edits to it are not picked up. execute puts these values and the notes into a
 * DriverNotesRequest and calls BookingRestService.driverNotes.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.job;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.DriverNotesRequest;

import java.util.UUID;

public class SendDriverNotesAction extends ClientRestAction<BaseResponse> {

    private String driverNotes;
    private UUID bookingId;
    private CustomerType customerType;

    public SendDriverNotesAction(String driverNotes, BookingDetails booking) {
        this.driverNotes = driverNotes;
        this.bookingId = booking.id;
        this.customerType = booking.customerType;
    }

    @Override
    public BaseResponse execute(ClientRestManager restManager) throws RestError {
        DriverNotesRequest request = new DriverNotesRequest();
        request.id = bookingId;
        request.customerType = customerType;
        request.notes = driverNotes;

        BookingRestService service = restManager.getService(BookingRestService.class);

        // No status check happens here, so a non-OK status is left for the caller to handle.
        return service.driverNotes(request);
    }
}
