/*
 * Clears stored booking history for the given customer types. Inside one database transaction it
 * loads the matching bookings, cascade-deletes each one and removes its cached file. It then drops
 * the per-type last-update preference keys. When the list holds exactly one type the query is
 * filtered by CUSTOMER_TYPE; with any other size, every booking row is deleted. SQL failures are
 * logged, and execute returns null in every case.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import android.content.SharedPreferences;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class DeleteBookingDetailsListAction extends Action<Void> {
    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    private List<CustomerType> customerTypes;

    public DeleteBookingDetailsListAction(List<CustomerType> customerTypes) {
        this.customerTypes = customerTypes;
    }

    @Override
    public Void execute() {
        try {
            dbManager.callInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    Dao<BookingDetails, UUID> bookingDetailsDao = dbManager.getDao(BookingDetails.class);
                    QueryBuilder<BookingDetails, UUID> detailsQueryBuilder = bookingDetailsDao.queryBuilder();

                    // For example, [RETAIL] deletes only retail rows, while [RETAIL, CORPORATE] or
                    // an empty list runs the query with no filter.
                    if (customerTypes.size() == 1) {
                        Where<BookingDetails, UUID> where = detailsQueryBuilder.where();
                        where.eq("CUSTOMER_TYPE", customerTypes.get(0));
                    }
                    List<BookingDetails> bookingDetailsList = detailsQueryBuilder.query();
                    // The early return only ends the transaction body. The preference keys below
                    // are still removed, because they are handled after the transaction call.
                    if (ArrayUtils.isEmpty(bookingDetailsList)) {
                        return null;
                    }
                    //delete the bookings from db
                    for (BookingDetails bookingDetails : bookingDetailsList) {
                        dbManager.cascadeDelete(bookingDetails);
                        //delete booking from file storage
                        String fileName = "history_item_" + bookingDetails.id.toString() + "_" + bookingDetails.version;
                        MetaHelper.app().deleteFile(fileName);
                    }
                    return null;
                }
            });

            // Keys are removed only for types present in the list, and only after the transaction
            // call has returned without throwing. apply writes the change asynchronously.
            SharedPreferences.Editor editor = prefs.edit();
            if (customerTypes.contains(CustomerType.RETAIL)) {
                editor.remove("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE");

            }
            if (customerTypes.contains(CustomerType.CORPORATE)) {
                editor.remove("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE");
            }
            editor.apply();
        } catch (SQLException e) {
            Logger.INSTANCE.e(e.getMessage());
        }
        return null;
    }
}
