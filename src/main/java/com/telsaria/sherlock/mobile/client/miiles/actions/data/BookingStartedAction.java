/*
 * Tells the server that a booking has started and, if that call succeeds, runs follow-up actions
 * that fill in related data. With loadAvailableDiscounts set, the available loyalty cards and
 * vouchers are loaded and then the language is set for the customer type, in that order. For a new
 * booking (null amendJobId) with at least one stop, the pick-up region, drop-off region and surge
 * indices are fetched and copied into the same response object, which is then returned.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.google.common.collect.FluentIterable;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadRegionsDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.language.SetLanguageAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingDataRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionsDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.BookingStartedResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.util.List;
import java.util.UUID;

public class BookingStartedAction extends ClientRestAction<BookingStartedResponse> {
    private boolean loadAvailableDiscounts;
    private UUID amendJobId;
    private CustomerType customerType;
    private List<Stop> stops;

    public BookingStartedAction(boolean loadAvailableDiscounts, UUID amendJobId, CustomerType customerType, List<Stop> stops) {
        this.loadAvailableDiscounts = loadAvailableDiscounts;
        this.amendJobId = amendJobId;
        this.customerType = customerType;
        this.stops = stops;
    }

    @Override
    public BookingStartedResponse execute(ClientRestManager restManager) throws RestError {
        BookingDataRestService restService = restManager.getService(BookingDataRestService.class);
        BookingStartedResponse response = restService.bookingStarted(C.MOCK_OBJECT);
        // Follow-ups run only for a non-null response with status OK; any other response is
        // returned as is.
        if (loadAvailableDiscounts && response != null){
            if (response.status == ResponseStatus.OK) {
                loadAvailableLoyaltyCard();
                loadAvailableVoucher();
                executeAction(new SetLanguageAction(customerType));
            }
        }
        // The region lookup is skipped whenever amendJobId is set, so amended bookings never get
        // their regions filled here.
        if (response != null && response.status == ResponseStatus.OK && amendJobId == null && ArrayUtils.isNotEmpty(stops)){
            requestRegionsDetails(response);
        }
        return response;
    }

    private void loadAvailableLoyaltyCard(){
        executeAction(new LoadAvailableLoyaltyCardsAction(amendJobId));
    }

    private void loadAvailableVoucher(){
        executeAction(new LoadAvailableVouchersAction(amendJobId));
    }

    private void requestRegionsDetails(BookingStartedResponse response){
        // The first stop is the pick-up and the last is the drop-off; with a single stop, both are
        // the same object.
        Stop pickUpStop = FluentIterable.from(stops).first().get();
        Stop dropOffStop = FluentIterable.from(stops).last().get();
        LoadRegionsDetailsAction action = new LoadRegionsDetailsAction(pickUpStop, dropOffStop, customerType);
        RegionsDetailsResponse regionsDetailsResponse = actionExecutor.execute(action).value;
        // If the region request fails, the three region fields keep whatever the booking-started
        // call returned, and the booking response is still returned.
        if (regionsDetailsResponse != null && regionsDetailsResponse.status == ResponseStatus.OK) {
            response.pickUpRegion = regionsDetailsResponse.pickUpRegion;
            response.dropOffRegion = regionsDetailsResponse.dropOffRegion;
            response.surgeIndices = regionsDetailsResponse.surgeIndices;
        }
    }
}
