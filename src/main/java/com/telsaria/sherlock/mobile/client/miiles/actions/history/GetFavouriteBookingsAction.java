/*
 * Lists favourite bookings within one transaction, optionally limited to one customer type. A
 * partial query selects ID, FAVOURITE_NAME, SERVICE_ID and CUSTOMER_TYPE of rows with FAVOURITE
 * true, ordered by name. Each row's service is then replaced by a full JobService loaded by its
 * id. An SQL failure is logged and yields an empty list.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class GetFavouriteBookingsAction extends Action<List<BookingDetails>> {
    @Inject
    protected DbManager dbManager;

    private List<CustomerType> customerTypes;

    public GetFavouriteBookingsAction(List<CustomerType> customerTypes) {
        this.customerTypes = customerTypes;
    }

    @Override
    public List<BookingDetails> execute() {
        try {
            return dbManager.callInTransaction(new Callable<List<BookingDetails>>() {
                @Override
                public List<BookingDetails> call() throws Exception {
                    Dao<BookingDetails, UUID> bookingDetailsDao = dbManager.getDao(BookingDetails.class);
                    QueryBuilder<BookingDetails, UUID> detailsQueryBuilder = bookingDetailsDao.queryBuilder()
                            .selectColumns("ID", "FAVOURITE_NAME", "SERVICE_ID", "CUSTOMER_TYPE")
                            .orderBy("FAVOURITE_NAME", false);
                    Where<BookingDetails, UUID> where = detailsQueryBuilder.where()
                            .eq("FAVOURITE", Boolean.TRUE);
                    // With exactly one type, that type is added to the filter. With any other
                    // size, including an empty list, favourites of every type are returned.
                    if (customerTypes.size() == 1) {
                        where.and()
                             .eq("CUSTOMER_TYPE", customerTypes.get(0));
                    }
                    List<BookingDetails> bookingDetailsList = detailsQueryBuilder.query();
                    Dao<JobService, UUID> serviceDao = dbManager.getDao(JobService.class);
                    for (BookingDetails bookingDetails : bookingDetailsList) {
                        // The partial query fills only the service id, so each service is fetched
                        // separately. This needs a non-null service on every favourite row
                        // returned.
                        bookingDetails.service = serviceDao.queryForId(bookingDetails.service.id);
                    }
                    return bookingDetailsList;
                }
            });
        } catch (SQLException e) {
            Logger.INSTANCE.e(e.getMessage());
            return new ArrayList<>();
        }
    }
}
