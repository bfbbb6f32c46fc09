/*
 * Builds a history response purely from the local database; the RestManager argument is not used.
 * The booking list comes from GetSmallBookingDetailsListAction run through executeAction with the
 * same customer types and done-only flag.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.DetailedBookingsResponse;

import java.util.List;

public class LoadHistoryJobsDbAction extends SecurityRestAction<DetailedBookingsResponse> {

    private List<CustomerType> customerTypes;
    private boolean onlyDoneBooking;

    public LoadHistoryJobsDbAction(List<CustomerType> customerTypes, boolean onlyDoneBooking) {
        this.customerTypes = customerTypes;
        this.onlyDoneBooking = onlyDoneBooking;
    }

    @Override
    public DetailedBookingsResponse execute(RestManager securityRestManager) throws RestError {
        DetailedBookingsResponse response = new DetailedBookingsResponse();

        // For a null or empty type list the nested action is skipped and bookings keeps the
        // response's default. Otherwise it gets the nested result, which is an empty list on
        // database errors.
        if (ArrayUtils.isNotEmpty(customerTypes)) {
            List<BookingDetails> details = executeAction(new GetSmallBookingDetailsListAction(customerTypes, onlyDoneBooking));
            response.bookings = details;
        }

        return response;
    }
}
