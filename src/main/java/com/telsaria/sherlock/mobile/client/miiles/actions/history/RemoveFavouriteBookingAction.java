/*
 * Removes a booking's favourite status locally. The response carries the favourite name the
 * booking had, the in-memory entity's flag is cleared, and a single UPDATE sets FAVOURITE to false
 * and FAVOURITE_NAME to null on the row with the booking's id.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.RemoveFavouriteBookingResponse;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

import org.brooth.jeta.inject.Inject;

public class RemoveFavouriteBookingAction extends SecurityRestAction<RemoveFavouriteBookingResponse> {

    @Inject
    protected DbManager dbManager;
    private BookingDetails bookingDetails;

    public RemoveFavouriteBookingAction(BookingDetails bookingDetails) {
        this.bookingDetails = bookingDetails;
    }

    @Override
    public RemoveFavouriteBookingResponse execute(RestManager restManager) throws RestError {
        RemoveFavouriteBookingResponse response = new RemoveFavouriteBookingResponse();

        // The name is read before the row is updated, so the caller still gets the old name in the
        // response.
        response.favouriteName = bookingDetails.favouriteName;

        bookingDetails.favourite = false;

        try {
            UpdateBuilder<BookingDetails, ?> updateBuilder = dbManager.getDao(BookingDetails.class).updateBuilder();
            updateBuilder.updateColumnValue("FAVOURITE", false);
            updateBuilder.updateColumnValue("FAVOURITE_NAME", null);
            // Rows are matched by ID; when no row matches, the update changes nothing and raises
            // no error.
            updateBuilder.where().eq("ID", bookingDetails.id);
            updateBuilder.update();
        } catch (SQLException e) {
            // SQL failures escape as unchecked exceptions rather than RestError, and the in-memory
            // flag has already been set to false by then.
            throw new RuntimeException(e);
        }

        return response;
    }
}
