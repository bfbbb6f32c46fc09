/*
 * Fetches the active bookings for the logged-in customer types from the server. For each booking
 * whose driver has a photo id, it starts a LoadDriverPhotoAction through executeAction. The
 * response itself is returned as received, whether or not it is OK.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadDriverPhotoAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingsResponse;

public class LoadActiveBookingsAction extends SecurityRestAction<BookingsResponse> {
    @Override
    public BookingsResponse execute(RestManager securityManager) throws RestError {
        CustomerDataRequest request = new CustomerDataRequest();
        request.customerTypes = ProfileUtils.getLoginCustomerTypes();
        BookingsResponse response = securityManager.getService(BookingRestService.class).loadActiveBookings(request);

        // Photo loads happen only for an OK response with a non-empty booking list; bookings
        // lacking a driver or a photo id are skipped.
        if (response != null && response.status == ResponseStatus.OK) {
            if (ArrayUtils.isNotEmpty(response.bookings)) {
                for (BookingListDto booking : response.bookings) {
                    if (booking.driver != null && booking.driver.photoId != null) {
                        // One photo action runs per qualifying booking, so two bookings with the
                        // same driver photo start it twice.
                        executeAction(new LoadDriverPhotoAction(booking.driver.photoId));
                    }
                }
            }
        }
        return response;
    }
}
