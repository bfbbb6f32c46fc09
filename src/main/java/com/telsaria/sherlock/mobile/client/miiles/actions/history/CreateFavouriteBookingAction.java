/*
 * Marks one stored booking as a favourite under a given name, and refuses a name that another
 * favourite already uses. execute first queries for any row with FAVOURITE true and this
 * FAVOURITE_NAME. A hit returns a response with status OPERATION_UNAVAILABLE and writes nothing.
 * Otherwise an update sets both columns on the row whose ID matches the booking. The in-memory
 * booking's favourite flag is then set, and the name is echoed in the response.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.CreateFavouriteBookingResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class CreateFavouriteBookingAction extends SecurityRestAction<CreateFavouriteBookingResponse> {
    @Inject
    protected DbManager dbManager;

    /**
     * The caller's booking object. Only its id is used for the update, and its favourite field is
     * set to true once the update has run.
     */
    private BookingDetails bookingDetails;
    private String favouriteName;

    public CreateFavouriteBookingAction(BookingDetails bookingDetails, String favouriteName) {
        this.bookingDetails = bookingDetails;
        this.favouriteName = favouriteName;
    }

    @Override
    public CreateFavouriteBookingResponse execute(RestManager restManager) throws RestError {
        CreateFavouriteBookingResponse createFavouriteBookingResponse = new CreateFavouriteBookingResponse();
        try {
            Dao<BookingDetails, UUID> bookingDetailsDao = dbManager.getDao(BookingDetails.class);
            // Only the two filter columns are selected, because the result is used just to test
            // whether a clashing row exists.
            QueryBuilder<BookingDetails, UUID> detailsQueryBuilder = bookingDetailsDao.queryBuilder().selectColumns("FAVOURITE", "FAVOURITE_NAME");
            detailsQueryBuilder.where()
                    .eq("FAVOURITE", Boolean.TRUE)
                    .and()
                    .eq("FAVOURITE_NAME", favouriteName);
            BookingDetails details = detailsQueryBuilder.queryForFirst();
            if (details != null) {
                createFavouriteBookingResponse.status = ResponseStatus.OPERATION_UNAVAILABLE;
                return createFavouriteBookingResponse;
            }
            UpdateBuilder<BookingDetails, UUID> builder = bookingDetailsDao.updateBuilder();
            builder.updateColumnValue("FAVOURITE", Boolean.TRUE);
            builder.updateColumnValue("FAVOURITE_NAME", favouriteName);
            builder.where().eq("ID", bookingDetails.id);
            builder.update();

        } catch (SQLException e) {
            // SQL failures are rethrown unchecked rather than as RestError, so no response object
            // reaches the caller in that case.
            throw new RuntimeException(e);
        }
        bookingDetails.favourite = true;
        createFavouriteBookingResponse.favouriteName = favouriteName;
        return createFavouriteBookingResponse;
    }
}
