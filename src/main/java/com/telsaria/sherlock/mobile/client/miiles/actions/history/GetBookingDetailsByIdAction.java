/*
 * Loads one booking with its related data by id through a cascade query. It hands the booking back
 * with its collections replaced by fresh list copies. A missing id gives null, and an SQL failure
 * is rethrown unchecked.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class GetBookingDetailsByIdAction extends Action<BookingDetails> {
    @Inject
    protected DbManager dbManager;
    private UUID bookingId;

    public GetBookingDetailsByIdAction(UUID bookingId) {
        this.bookingId = bookingId;
    }

    @Override
    public BookingDetails execute() {
        try {
            BookingDetails bookingDetails = dbManager.cascadeQuery(BookingDetails.class, bookingId);
            if (bookingDetails != null) {
                //copy the collections into new lists holding the same objects
                bookingDetails.stops = new ArrayList<>(bookingDetails.stops);
                if (ArrayUtils.isNotEmpty(bookingDetails.instructions)) {
                    bookingDetails.instructions = new ArrayList<>(bookingDetails.instructions);
                }
                if (ArrayUtils.isNotEmpty(bookingDetails.passengers)) {
                    bookingDetails.passengers = new ArrayList<>(bookingDetails.passengers);
                }
                if (ArrayUtils.isNotEmpty(bookingDetails.references)) {
                    bookingDetails.references = new ArrayList<>(bookingDetails.references);
                }
            }
            return bookingDetails;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
