package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public abstract class BaseBookingDetailsAction<T extends BaseResponse> extends ClientRestAction<T> {
    @Inject
    protected DbManager dbManager;

    /**
     * Stores each booking in the list: inserts it when no row has its id, otherwise replaces the
     * stored row only when the incoming version is higher or the status differs. Every booking is
     * handled inside one callInTransaction call.
     */
    public void cascadeCreateOrUpdate(final List<BookingDetails> bookingDetailsList) throws SQLException {
        dbManager.callInTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                long start = System.currentTimeMillis();
                for (BookingDetails bookingDetails : bookingDetailsList) {
                    BookingDetails entityFromDb = getBookingForId(bookingDetails.id, dbManager);
                    if (entityFromDb == null) {
                        dbManager.cascadeCreate(bookingDetails);
                    }
                    else {
                        // An equal version and status leave the stored row untouched, so a booking
                        // sent again unchanged costs only the id lookup.
                        if (entityFromDb.version < bookingDetails.version || entityFromDb.status != bookingDetails.status) {
                           //Replace the stored booking by cascade delete and create, keeping its favourite flags
                           BookingDetails entityFromDbComplete = dbManager.cascadeQuery(BookingDetails.class, entityFromDb.id);
                           // getBookingForId loads only ID, VERSION and STATUS, so the full query above is
                           // needed to read the favourite fields before the delete discards them.
                           bookingDetails.favourite = entityFromDbComplete.favourite;
                           bookingDetails.favouriteName = entityFromDbComplete.favouriteName;
                           dbManager.cascadeDelete(entityFromDbComplete);
                           //Contacts without id get a new one before the cascade create
                           for (Stop stop  : bookingDetails.stops) {
                               UuidEntity contact = stop.contact;
                               if (contact != null && contact.id == null) {
                                   contact.id = UUID.randomUUID();
                               }
                           }
                           dbManager.cascadeCreate(bookingDetails);
                        }
                    }
                }
                long end = System.currentTimeMillis();
                // Logs the time for the whole list. For example, a start of 1000 and an end of
                // 1250 log 250 ms.
                Logger.INSTANCE.d("Cascade create or update complete in %1$s ms", (end - start));
                return null;
            }
        });
    }

    /**
     * Returns the first row with this id, with only ID, VERSION and STATUS filled in, or null when no row
     * matches.
     */
    private BookingDetails getBookingForId(UUID id, DbManager dbManager) throws SQLException {
        Dao<BookingDetails, UUID> dao = dbManager.getDao(BookingDetails.class);
        QueryBuilder<BookingDetails, UUID> queryBuilder = dao.queryBuilder().selectColumns("ID", "VERSION", "STATUS");
        queryBuilder.where()
                    .eq("ID", id);
        return queryBuilder.queryForFirst();

    }
}
