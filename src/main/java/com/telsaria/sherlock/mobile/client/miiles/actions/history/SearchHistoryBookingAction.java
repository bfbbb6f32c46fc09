/*
 * Searches locally stored booking history for a free-text term and returns the matching bookings,
 * newest job date first. Inside one database transaction, execute builds a single ORMLite query
 * that joins bookings to their stops, addresses, driver and job service, and ORs together LIKE
 * tests on each of them. It then fills every hit with its full route info and its stop address
 * captions. The hits are narrowed in memory by customer type and, if asked, to completed bookings.
 * getBookingStatusByName turns the search text into a status, so typing part of a status
 * description also finds bookings.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.google.common.base.Preconditions;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.SearchHistoryBookingResponse;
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

public class SearchHistoryBookingAction extends SecurityRestAction<SearchHistoryBookingResponse> {

    /**
     * Set by SearchHistoryBookingAction_Metacode when the action is injected from a ChinaAppScope;
     * execute uses it without a null check.
     */
    @Inject
    protected DbManager dbManager;

    /**
     * Must be non-empty when execute runs. A single entry filters the results to that type, while
     * two or more entries leave the results unfiltered by type.
     */
    private List<CustomerType> customerTypes;

    private String searchText;

    /**
     * When true, only bookings whose status is DONE are returned; this filter runs after the
     * customer type filter.
     */
    private boolean onlyDoneBooking;

    public SearchHistoryBookingAction(List<CustomerType> customerTypes, String searchText, boolean onlyDoneBooking) {
        this.customerTypes = customerTypes;
        this.searchText = searchText;
        this.onlyDoneBooking = onlyDoneBooking;
    }

    @Override
    public SearchHistoryBookingResponse execute(RestManager restManager) throws RestError {
        // Fails with IllegalStateException before any database work if no customer type was given.
        Preconditions.checkState(ArrayUtils.isNotEmpty(customerTypes));
        final SearchHistoryBookingResponse response = new SearchHistoryBookingResponse();

        // Starts empty, so a search with no hits still returns an empty list rather than null.
        response.bookings = new ArrayList<>();

        try {
            dbManager.callInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    // Wraps the text in SQL wildcards so it matches anywhere in a column, e.g.
                    // "abc" becomes "%abc%".
                    String likeSearchString = "%" + searchText + "%";

                    Dao<BookingDetails, UUID> bookingDao = dbManager.getDao(BookingDetails.class);
                    Dao<Stop, UUID> stopDao = dbManager.getDao(Stop.class);
                    Dao<RouteInfo, UUID> routeInfoDao = dbManager.getDao(RouteInfo.class);

                    QueryBuilder<Stop, UUID> stopQueryBuilder = stopDao.queryBuilder();

                    QueryBuilder<Address, UUID> addressQueryBuilder = dbManager.getDao(Address.class).queryBuilder();
                    addressQueryBuilder.where().like("CAPTION", likeSearchString);

                    // joinOr makes the address caption test an OR alternative in the final WHERE
                    // rather than an extra AND condition.
                    stopQueryBuilder.joinOr(addressQueryBuilder);

                    QueryBuilder<Driver, UUID> driverQueryBuilder = dbManager.getDao(Driver.class).queryBuilder();
                    // A driver matches if the term occurs in its name, its car model or its
                    // registration number.
                    driverQueryBuilder.where().like("NAME", likeSearchString).or()
                            .like("CAR_MODEL", likeSearchString).or()
                            .like("CAR_REG_NUMBER", likeSearchString);

                    QueryBuilder<JobService, UUID> jobServiceQueryBuilder = dbManager.getDao(JobService.class).queryBuilder();
                    jobServiceQueryBuilder.where().like("CAPTION", likeSearchString);

                    // distinct collapses the duplicate rows produced when several stops of one
                    // booking match. Only the listed columns are read, so routeInfo comes back
                    // holding just its id and stops are not loaded here.
                    QueryBuilder<BookingDetails, UUID> bookingQueryBuilder = bookingDao.queryBuilder().distinct()
                            .selectColumns("ID", "CUSTOMER_TYPE", "STATUS",
                                    "NUMBER", "JOB_DATE", "ROUTE_INFO_ID",
                                    "RATE_SKIPPED", "RATE", "FAVOURITE");

                    // The inner joins mean a booking is found only if it has at least one stop and
                    // a job service row. The left join keeps bookings that have no driver.
                    bookingQueryBuilder.orderBy("JOB_DATE", false)
                            .join(stopQueryBuilder)
                            .leftJoinOr(driverQueryBuilder)
                            .joinOr(jobServiceQueryBuilder);

                    // Escape quotes so the search text can't break out of the raw SQL literal
                    String escapedLikeSearchString = likeSearchString.replace("'", "''");

                    // The WHERE is built as a chain of OR terms: the booking number, then the
                    // status if the text names one, then the formatted job date.
                    Where<BookingDetails, UUID> bookingWhere = bookingQueryBuilder.where().like("NUMBER", likeSearchString)
                            .or();
                    BookingStatus searchStatus = getBookingStatusByName(searchText.toLowerCase());
                    // NEW is the value returned when no status description contains the text, so
                    // the status term is left out in that case.
                    if (searchStatus != BookingStatus.NEW) {
                        bookingWhere.eq("STATUS", searchStatus).or();
                    }
                    // STRFTIME is the SQLite function that renders JOB_DATE as day/month/year, so
                    // a partial date typed by the user can match. The escaped copy is needed
                    // because this string is concatenated into the SQL, unlike the bound LIKE
                    // values above.
                    bookingWhere.raw("STRFTIME('%d/%m/%Y', `BOOKING_DETAILS`.`JOB_DATE`) LIKE '" + escapedLikeSearchString + "'");

                    // Also applies the joined address, driver and job service conditions, which
                    // were ORed into the same WHERE.
                    List<BookingDetails> bookings = bookingQueryBuilder.query();

                    if (ArrayUtils.isNotEmpty(bookings)) {

                        // Reads only the first result column, the address caption, so each Stop
                        // built here has an Address with just its caption set.
                        RawRowMapper<Stop> mapper = new RawRowMapper<Stop>() {
                            @Override
                            public Stop mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                                Stop stop = new Stop();
                                stop.address = new Address();
                                stop.address.caption = resultColumns[0];
                                return stop;
                            }
                        };

                        for (BookingDetails booking : bookings) {
                            // Loads the captions of every stop of the booking, not just those that
                            // matched the search; the booking id is bound to the placeholder.
                            String query = "SELECT `ADDRESS`.`CAPTION` FROM `STOP`" +
                                    " INNER JOIN `ADDRESS` ON `STOP`.`ADDRESS_ID` = `ADDRESS`.`ID`" +
                                    " WHERE `STOP`.`BOOKING_DETAILS_ID` = ?";

                            // Replaces the id-only route info left by the column selection with
                            // the full stored row.
                            RouteInfo routeInfoObject = routeInfoDao.queryForId(booking.routeInfo.id);
                            booking.routeInfo = routeInfoObject;

                            GenericRawResults<Stop> stops = stopDao.queryRaw(query, mapper, booking.id.toString());
                            // booking.stops is replaced only when results came back; otherwise any
                            // earlier value stays.
                            if (stops != null) {
                                booking.stops = new ArrayList<>();
                                for (Stop stop : stops.getResults()) {
                                    booking.stops.add(stop);
                                }
                            }
                        }

                        // With exactly one customer type, bookings of other types are dropped.
                        // With more than one, every hit is kept whatever its type.
                        if (customerTypes.size() == 1) {
                            CustomerType customerType = customerTypes.get(0);
                            for (BookingDetails bookingDetails : bookings) {
                                if (bookingDetails.customerType == customerType) {
                                    response.bookings.add(bookingDetails);
                                }
                            }
                        } else {
                            response.bookings.addAll(bookings);
                        }

                        if (onlyDoneBooking) {
                            // Copies the list first because response.bookings is cleared and then
                            // refilled with only the DONE entries.
                            ArrayList<BookingDetails> items = new ArrayList<>(response.bookings);
                            response.bookings.clear();
                            for (BookingDetails bookingDetails : items) {
                                if (bookingDetails.status == BookingStatus.DONE) {
                                    response.bookings.add(bookingDetails);
                                }
                            }
                        }
                    }


                    return null;
                }
            });
        } catch (SQLException e) {
            // A SQLException is logged and not rethrown, so the caller still gets a response
            // object instead of a RestError.
            Logger.INSTANCE.e(e.getMessage());
        }

        return response;
    }

    /**
     * Matches nameInput, which the caller has lowercased, against the lowercased display
     * descriptions of six statuses in a fixed order, and the first description containing the
     * input wins. For example, text found in both the BOOKED and DONE descriptions gives BOOKED
     * because BOOKED is tested first. Text that is in none of them yields NEW.
     */
    private BookingStatus getBookingStatusByName(String nameInput) {
        BookingStatus status = null;

        String waitingForConfirmation = JobHelper.getBookingStatusDescription(BookingStatus.WAITING_FOR_CONFIRMATION);
        String booked = JobHelper.getBookingStatusDescription(BookingStatus.BOOKED);
        String driverOnWay = JobHelper.getBookingStatusDescription(BookingStatus.DRIVER_ON_WAY);
        String passengerOnBoard = JobHelper.getBookingStatusDescription(BookingStatus.PASSENGER_ON_BOARD);
        String done = JobHelper.getBookingStatusDescription(BookingStatus.DONE);
        String cancelled = JobHelper.getBookingStatusDescription(BookingStatus.CANCELLED);

        if (waitingForConfirmation.toLowerCase().contains(nameInput)) {
            status = BookingStatus.WAITING_FOR_CONFIRMATION;
        } else if (booked.toLowerCase().contains(nameInput)) {
            status = BookingStatus.BOOKED;
        } else if (driverOnWay.toLowerCase().contains(nameInput)) {
            status = BookingStatus.DRIVER_ON_WAY;
        } else if (passengerOnBoard.toLowerCase().contains(nameInput)) {
            status = BookingStatus.PASSENGER_ON_BOARD;
        } else if (done.toLowerCase().contains(nameInput)) {
            status = BookingStatus.DONE;
        } else if (cancelled.toLowerCase().contains(nameInput)) {
            status = BookingStatus.CANCELLED;
        } else {
            status = BookingStatus.NEW;
        }

        return status;
    }
}
