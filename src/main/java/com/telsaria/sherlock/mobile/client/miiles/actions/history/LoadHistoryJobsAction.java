/*
 * Synchronises booking history with the server and stores it locally. execute requests one page of
 * archived bookings (offset, limit, and the last sync date on the first page only), then
 * cascade-deletes bookings the server reports as hidden. It saves the page with
 * cascadeCreateOrUpdate and fills the returned list. Unless only done bookings are wanted, it then
 * loads detailed active bookings, deletes local BOOKED rows the server no longer lists, and saves
 * and appends the rest. Per-customer-type sync times live in SharedPreferences.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import android.content.SharedPreferences;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.ArchiveBookingsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.DetailedArchiveBookingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.DetailedBookingsResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class LoadHistoryJobsAction extends BaseBookingDetailsAction<DetailedBookingsResponse> {
    @Inject
    protected DbManager dbManager;

    @Inject
    protected SharedPreferences prefs;

    /**
     * Paging start; 0 means the first page, which alone sends and updates the sync date.
     */
    private int offset = 0;
    private List<CustomerType> customerTypes;
    private boolean onlyDoneBooking;

    public LoadHistoryJobsAction(List<CustomerType> customerTypes, boolean onlyDoneBooking) {
        this.customerTypes = customerTypes;
        this.onlyDoneBooking = onlyDoneBooking;
    }

    public LoadHistoryJobsAction(List<CustomerType> customerTypes, boolean onlyDoneBooking, int offset) {
        this(customerTypes, onlyDoneBooking);
        this.offset = offset;
    }

    @Override
    public DetailedBookingsResponse execute(ClientRestManager clientRestManager) throws RestError {
        DetailedBookingsResponse response = new DetailedBookingsResponse();
        response.bookings = new ArrayList<>();

        // A null or empty type list returns an empty booking list without any network call.
        if (ArrayUtils.isEmpty(customerTypes)) {
            return response;
        }

        final DetailedArchiveBookingsResponse hResponse;

        ArchiveBookingsRequest request = new ArchiveBookingsRequest();

        request.customerTypes = customerTypes;
        // Later pages send no date; e.g. offset 0 with a stored time of 5000 sends Date(5000),
        // while offset 20 sends null.
        request.lastUpdateDate = offset == 0 ? getLastUpdateTsDate() : null;
        request.offset = offset;
        request.limit = C.BOOKING_REQUEST_LIMIT;

        hResponse = clientRestManager.getService(BookingRestService.class).loadFullJobsHistory(request);

        try {
            if (hResponse != null && hResponse.status == ResponseStatus.OK) {
                // Hidden bookings are deleted with their cascaded children in one transaction; ids
                // with no local row are skipped.
                if (ArrayUtils.isNotEmpty(hResponse.hiddenBookings)) {
                    Logger.INSTANCE.d("removing hidden bookings");
                    dbManager.callInTransaction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            final long stamp = System.currentTimeMillis();
                            for (UUID id : hResponse.hiddenBookings) {
                                BookingDetails hiddenBooking = dbManager.cascadeQuery(BookingDetails.class, id);
                                if (hiddenBooking != null) {
                                    dbManager.cascadeDelete(hiddenBooking);
                                }
                            }
                            Logger.INSTANCE.d("delete hidden booking done in %1$s ms", System.currentTimeMillis() - stamp);
                            return null;
                        }
                    });
                }
                if (ArrayUtils.isNotEmpty(hResponse.bookings)) {
                    for (BookingDetails booking : hResponse.bookings) {
                        // A stop contact without an id gets a random UUID, so each contact carries
                        // a key when the bookings are stored. Every booking here must have a
                        // non-null stops list.
                        for (Stop stop : booking.stops) {
                            if (stop.contact != null && stop.contact.id == null) {
                                stop.contact.id = UUID.randomUUID();
                            }
                        }
                    }

                    Logger.INSTANCE.d("creating bookings");
                    cascadeCreateOrUpdate(hResponse.bookings);

                    // With onlyDoneBooking only DONE bookings are returned, even though the whole
                    // page, other statuses included, has already been stored.
                    if (onlyDoneBooking) {
                        Iterable<BookingDetails> bookings = FluentIterable.from(hResponse.bookings)
                                .filter(new Predicate<BookingDetails>() {
                                    @Override
                                    public boolean apply(BookingDetails bookingDetails) {
                                        return bookingDetails.status == BookingStatus.DONE;
                                    }
                                });

                        response.bookings.addAll(Lists.newArrayList(bookings));
                    } else {
                        response.bookings.addAll(hResponse.bookings);
                    }
                }
                // With a non-empty page, paging finishes when the page is shorter than the limit;
                // with a limit of 20, 15 rows gives true and 20 rows gives false. With an empty
                // page it finishes only past the first page, so an empty first page leaves
                // finishPaging false.
                response.finishPaging = ArrayUtils.isNotEmpty(hResponse.bookings) ?
                        hResponse.bookings.size() < request.limit :
                        offset != 0;

                // Only the first page moves the stored sync date forward, to the server's
                // lastUpdateDate.
                if (offset == 0) {
                    setLastUpdateTsDate(hResponse.lastUpdateDate);
                }
            }

            // Active bookings are still fetched when the history request failed or was not OK,
            // unless only done bookings were requested.
            if (onlyDoneBooking) {
                return response;
            }

            CustomerDataRequest aRequest = new CustomerDataRequest();
            aRequest.customerTypes = customerTypes;

            DetailedBookingsResponse aResponse = clientRestManager.getService(BookingRestService.class).loadDetailedActiveBookings(aRequest);

            if (aResponse != null && aResponse.status == ResponseStatus.OK) {
                // Stale local BOOKED rows are removed before the fresh active bookings are saved
                // and appended after the history ones.
                checkActiveBookingsInDB(aResponse, response);
                if (ArrayUtils.isNotEmpty(aResponse.bookings)) {
                    cascadeCreateOrUpdate(aResponse.bookings);
                    response.bookings.addAll(aResponse.bookings);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        return response;
    }

    /**
     * Cascade-deletes each local BOOKED booking missing from the server's active list, matching by
     * BookingDetails.equals, and records it in resultResponse.removedBookings. With no local
     * BOOKED rows, removedBookings is not set; with a null server list, every BOOKED row is
     * deleted.
     */
    private void checkActiveBookingsInDB(final DetailedBookingsResponse response, final DetailedBookingsResponse resultResponse) throws SQLException {
        dbManager.callInTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Dao<BookingDetails, UUID> bookingDao = dbManager.getDao(BookingDetails.class);
                QueryBuilder<BookingDetails, UUID> qb = bookingDao.queryBuilder();
                // Only ID and JOB_DATE are read, so the removed entries handed back carry just
                // those fields.
                qb.selectColumns("ID", "JOB_DATE");
                qb.where().eq("STATUS", BookingStatus.BOOKED);
                List<BookingDetails> bookingDetailsList = qb.query();
                if (ArrayUtils.isEmpty(bookingDetailsList)) {
                    return null;
                }
                resultResponse.removedBookings = Lists.newArrayList();
                for (BookingDetails details : bookingDetailsList) {
                    if (response.bookings == null || !response.bookings.contains(details)) {
                        dbManager.cascadeDelete(details);
                        resultResponse.removedBookings.add(details);
                    }
                }

                return null;
            }
        });
    }

    /**
     * Returns the stored sync time, or null when the value is 0, the default for a key never
     * written. For one type it reads that type's key, with any type other than RETAIL using the
     * corporate key. For several types it takes the older value: retail 5000 and corporate 3000
     * give Date(3000). If either key was never written, the minimum is 0 and the request goes out
     * without a date.
     */
    private Date getLastUpdateTsDate() {
        long ts;
        if (customerTypes.size() == 1) {
            ts = customerTypes.get(0) == CustomerType.RETAIL ?
                    prefs.getLong("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE", 0) :
                    prefs.getLong("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE", 0);
        } else {
            ts = Math.min(prefs.getLong("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE", 0),
                    prefs.getLong("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE", 0));
        }

        return ts == 0 ? null : new Date(ts);
    }

    /**
     * Mirrors getLastUpdateTsDate: one type writes only its own key, while several types write the
     * same time to both keys. apply() saves asynchronously.
     */
    private void setLastUpdateTsDate(Date lastUpdateDate) {
        SharedPreferences.Editor editor = prefs.edit();
        if (customerTypes.size() == 1) {
            if (customerTypes.get(0) == CustomerType.RETAIL) {
                editor.putLong("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE", lastUpdateDate.getTime());
            } else {
                editor.putLong("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE", lastUpdateDate.getTime());
            }
        } else {
            editor.putLong("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE", lastUpdateDate.getTime());
            editor.putLong("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE", lastUpdateDate.getTime());
        }
        editor.apply();
    }
}
