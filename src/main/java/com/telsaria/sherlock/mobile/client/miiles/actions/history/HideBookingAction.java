/*
 * Hides one booking on the server and, once the server confirms, removes it locally. execute sends
 * a request naming the booking id with its customer type. Only an OK response leads to deleting
 * the BookingDetails row by id and flagging the in-memory object as hidden. The returned response
 * carries the booking number copied into it.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.HideBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.HideBookingsRequest;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class HideBookingAction extends ClientRestAction<HideBookingResponse> {

    @Inject
    protected DbManager dbManager;

    private BookingDetails bookingDetails;

    public HideBookingAction(BookingDetails details) {
        this.bookingDetails = details;
    }

    @Override
    public HideBookingResponse execute(ClientRestManager clientRestManager) throws RestError {
        // A null booking fails here with IllegalStateException before any request is sent.
        Preconditions.checkState(this.bookingDetails != null);
        HideBookingsRequest hideRequest = new HideBookingsRequest();
        // The request map holds a single entry: this booking's id mapped to its customer type.
        Map<UUID,CustomerType> tmpMap = new HashMap<>();
        tmpMap.put(this.bookingDetails.id, this.bookingDetails.customerType);
        hideRequest.bookingIds = tmpMap;
        HideBookingResponse response = clientRestManager.getService(BookingRestService.class).hideBooking(hideRequest);

        // A null or non-OK response skips the local delete, and the response is returned
        // unchanged.
        if (response != null && response.status == ResponseStatus.OK) {
            response.number = this.bookingDetails.number;
            try {
                // deleteById removes only the BookingDetails row. A failure surfaces as a
                // RuntimeException wrapping the SQLException, and the hidden flag is then not set.
                dbManager.getDao(BookingDetails.class).deleteById(this.bookingDetails.id);
            } catch (SQLException e) {
                //todo handle
                throw new RuntimeException(e);
            }
            this.bookingDetails.hidden = true;
        }

        return response;
    }
}
