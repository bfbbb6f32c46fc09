/*
 * Reads a light view of one booking for a given id, with only its ID, CUSTOMER_TYPE and NUMBER
 * columns filled in.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class GetBookingDetailsCustomerTypeAction extends Action<BookingDetails> {
    @Inject
    protected DbManager dbManager;

    private UUID bookingId;

    public GetBookingDetailsCustomerTypeAction(UUID bookingId) {
        this.bookingId = bookingId;
    }

    @Override
    public BookingDetails execute() {
        try {
            Dao<BookingDetails,UUID> dao = dbManager.getDao(BookingDetails.class);
            QueryBuilder<BookingDetails, UUID> queryBuilder = dao.queryBuilder().selectColumns("ID", "CUSTOMER_TYPE", "NUMBER");
            queryBuilder.where()
                        .eq("ID", bookingId);
            // Returns null both when no row has this id and, after logging the message, when the
            // query throws SQLException. Callers therefore get the same value in both cases.
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Logger.INSTANCE.e(e.getMessage());
            return null;
        }
    }
}
