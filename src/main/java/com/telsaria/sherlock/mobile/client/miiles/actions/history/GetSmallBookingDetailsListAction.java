/*
 * Reads a light-weight list of stored bookings from the local database and fills in each booking's
 * linked records. execute runs everything in one dbManager transaction. It first runs a
 * column-limited query on BookingDetails, optionally filtered by customer type and DONE status,
 * then does separate lookups per booking for payment type, route info, stops with their addresses,
 * job service and driver. The two constructor values decide the filter. Any SQLException is logged
 * and turned into an empty list.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class GetSmallBookingDetailsListAction extends Action<List<BookingDetails>> {

    @Inject
    protected DbManager dbManager;

    /**
     * Filter input; the customer type condition is applied only when the list holds exactly one
     * entry.
     */
    private List<CustomerType> customerTypes;
    private boolean onlyDoneBooking;

    public GetSmallBookingDetailsListAction(List<CustomerType> customerTypes, boolean onlyDoneBooking) {
        this.customerTypes = customerTypes;
        this.onlyDoneBooking = onlyDoneBooking;
    }

    @Override
    public List<BookingDetails> execute() {
        List<BookingDetails> result;
        try {
            result = dbManager.callInTransaction(new Callable<List<BookingDetails>>() {
                @Override
                public List<BookingDetails> call() throws Exception {
                    Dao<BookingDetails, UUID> bookingDao = dbManager.getDao(BookingDetails.class);
                    Dao<Stop, UUID> stopDao = dbManager.getDao(Stop.class);
                    Dao<RouteInfo, UUID> routeInfoDao = dbManager.getDao(RouteInfo.class);
                    Dao<JobService, UUID> jobServiceDao = dbManager.getDao(JobService.class);
                    Dao<Driver, UUID> driverDao = dbManager.getDao(Driver.class);
                    Dao<PaymentType, UUID> paymentTypeDao = dbManager.getDao(PaymentType.class);

                    // Only the listed columns are selected, so related objects come back holding
                    // just their ids, which the loop below swaps for full rows.
                    QueryBuilder<BookingDetails, UUID> qb = bookingDao.queryBuilder();
                    qb.selectColumns("ID", "CUSTOMER_TYPE", "STATUS", "NUMBER", "JOB_DATE", "ROUTE_INFO_ID", "FAVOURITE",
                            "FAVOURITE_NAME", "SERVICE_ID", "RATE", "RATE_SKIPPED", "DRIVER_ID", "CONTACT_ID", "AMENDABLE",
                            "CANCELLABLE", "PAYMENT_TYPE_ID", "VERSION", "SHAREABLE");

                    // Exactly one type adds a CUSTOMER_TYPE condition, e.g. [RETAIL] returns only
                    // retail bookings. Two or more types, or none, add no type condition and
                    // return bookings of every type. The DONE condition is joined with and() when
                    // both apply.
                    if (customerTypes.size() == 1) {
                        Where<BookingDetails, UUID> where = qb.where();
                        where.eq("CUSTOMER_TYPE", customerTypes.get(0));
                        if (onlyDoneBooking) {
                            where.and().eq("STATUS", BookingStatus.DONE);
                        }
                    } else if (onlyDoneBooking) {
                        qb.where().eq("STATUS", BookingStatus.DONE);
                    }
                    List<BookingDetails> bookingDetailses = qb.query();

                    // An empty result skips the mapper and the per-row lookups and gives a fresh
                    // empty list.
                    if (ArrayUtils.isEmpty(bookingDetailses)) {
                        return new ArrayList<>();
                    }

                    // Maps each raw row to a Stop holding only an Address whose id comes from the
                    // first result column, the only column the raw query selects; the loop then
                    // replaces that address with the full cascaded row.
                    RawRowMapper<Stop> stopRawRowMapper = new RawRowMapper<Stop>() {
                        @Override
                        public Stop mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            Stop stop = new Stop();
                            stop.address = new Address();
                            stop.address.id = UUID.fromString(resultColumns[0]);
                            return stop;
                        }
                    };

                    for (BookingDetails details : bookingDetailses) {

                        // Each lookup replaces the id-only reference with the full row fetched by
                        // that id.
                        details.paymentType = paymentTypeDao.queryForId(details.paymentType.id);

                        details.routeInfo = routeInfoDao.queryForId(details.routeInfo.id);

                        GenericRawResults<Stop> stopResults = stopDao.queryRaw("SELECT `ADDRESS`.`ID` FROM `STOP` INNER JOIN `ADDRESS` ON" +
                                " `STOP`.`ADDRESS_ID` = `ADDRESS`.`ID` WHERE `STOP`.`BOOKING_DETAILS_ID` = ?", stopRawRowMapper, details.id.toString());
                        // The stop list is rebuilt from scratch, so any stops already on the
                        // object are replaced, in the order the raw query returns them.
                        if (stopResults != null) {
                            details.stops = new ArrayList<>();
                            List<Stop> stops = stopResults.getResults();
                            for (Stop stop : stops) {
                                stop.address = dbManager.cascadeQuery(Address.class, stop.address.id);
                                details.stops.add(stop);
                            }
                        }

                        details.service = jobServiceDao.queryForId(details.service.id);

                        // Driver is optional; a booking without one keeps a null driver.
                        if (details.driver != null) {
                            details.driver = driverDao.queryForId(details.driver.id);
                        }
                    }

                    return bookingDetailses;
                }
            });
        } catch (SQLException e) {
            // Logs the message and returns an empty list instead of propagating the failure.
            Logger.INSTANCE.e(e.getMessage());
            return new ArrayList<>();
        }
        return result;
    }
}
