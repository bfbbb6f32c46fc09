/*
 * Decides whether a given address matches the airport or train station found at a coordinate, and
 * if it does, which meeting points to offer. execute first runs a position search inline and
 * compares the found address with the given one by id and parent id. On a match it loads system
 * settings and, depending on the address kind and the ASAP meeting point setting, loads airport or
 * train station meeting points. Result carries the address, the match flag, an optional copy of
 * the meeting points and whether one is required. REST and server errors are turned into a
 * non-matching Result for the same address.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.airport.LoadAirportMeetingPointListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station.LoadTrainStationMeetingsPointListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.train_station.TerminalMeetingPointsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * returns true if current position is airport/train station address and user can choose airport/train station as address
 */
public class CheckTransportAddressByPositionAction extends SecurityRestAction<CheckTransportAddressByPositionAction.Result> {

    /**
     * Passed unchanged to the position search; may be null.
     */
    @Nullable
    private AddressSearchType addressSearchType;
    @NonNull
    private CustomerType customerType;
    @NonNull
    private Address address;
    /**
     * Coordinates searched for a transport address; they are not read from the address field.
     */
    private double latitude;
    private double longitude;

    public CheckTransportAddressByPositionAction(@Nullable AddressSearchType addressSearchType,
                                                 @NonNull CustomerType customerType,
                                                 @NonNull Address address,
                                                 double latitude,
                                                 double longitude) {
        this.addressSearchType = addressSearchType;
        this.customerType = customerType;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public Result execute(RestManager restManager) throws RestError {

        // Uses the same search type, coordinates and customer type as this action; only the
        // returned address is used.
        AddressSearchByPositionAction positionSearch = new AddressSearchByPositionAction(addressSearchType,
                latitude, longitude, customerType, false, null);
        // run here rather than by the executor, so it is injected here
        MetaHelper.inject(positionSearch);
        Address currentPositionTransportAddress = positionSearch.execute(restManager).address;


        // Three id relations count as a match: the same address, the given address being the
        // parent of the found one, or the found one being the parent of the given one. For
        // example, a found airport with id A matches a given meeting point whose parentId is A.
        if (currentPositionTransportAddress != null
                && (JobHelper.isAirportAddress(currentPositionTransportAddress)
                || JobHelper.isTrainStationAddress(currentPositionTransportAddress))
                && (currentPositionTransportAddress.addressId.equals(address.addressId)
                    || address.addressId.equals(currentPositionTransportAddress.parentId)
                    || currentPositionTransportAddress.addressId.equals(address.parentId))) {

            // Settings are loaded only after a match, so a non-matching position costs one
            // request.
            SystemSettings systemSettings = executeAction(new GetSystemSettingsAction());

            // meeting points belong to their airport/train station, so their parent id is used
            UUID parentAddressId;
            if (address.source != AddressSource.AIRPORT_MEETING_POINT
                    && address.source != AddressSource.TRAIN_MEETING_POINT) {
                parentAddressId = address.addressId;
            } else {
                parentAddressId = address.parentId;
            }

            // isNotFalse lets a null meetingPointShowForASAP count as allowed, just like true.
            boolean airportOrderAllowed = JobHelper.isAirportAddress(address)
                            && BooleanUtils.isNotFalse(systemSettings.airportStopSettings.meetingPointShowForASAP);

            boolean trainOrderAllowed = JobHelper.isTrainStationAddress(address)
                    && BooleanUtils.isNotFalse(systemSettings.trainStopSettings.meetingPointShowForASAP);

            // The airport branch is tested first. If its meeting point load fails or returns a
            // null value, control falls through to the non-matching result at the end.
            if (airportOrderAllowed) {
                RestActionResult<TerminalMeetingPointsResponse> meetingPointsResult =
                        executeAction(new LoadAirportMeetingPointListAction(parentAddressId,
                                customerType, ProfileUtils.getLoginCustomerTypes()));

                if (meetingPointsResult.isSuccessful() && meetingPointsResult.value != null) {
                    // isTrue treats a null meetingPointRequireForASAP as not required.
                    boolean isMeetingPointRequired = BooleanUtils.isTrue(systemSettings.airportStopSettings.meetingPointRequireForASAP);
                    return new Result(address, true, meetingPointsResult.value.meetingPoints, isMeetingPointRequired);
                }

            } else if (trainOrderAllowed) {
                RestActionResult<AddressSearchResponse> meetingPointsResult =
                        executeAction(new LoadTrainStationMeetingsPointListAction(parentAddressId));

                // An unsuccessful train station load also falls through to the non-matching
                // result.
                if (meetingPointsResult.isSuccessful()) {
                    boolean isMeetingPointRequired = BooleanUtils.isTrue(systemSettings.trainStopSettings.meetingPointRequireForASAP);
                    return new Result(address, true, meetingPointsResult.value.addresses, isMeetingPointRequired);
                }

            } else {
                // The position matches, but neither meeting point setting applies, so no meeting
                // points are attached.
                return new Result(address, true);
            }
        }

        // Reached when no transport address is found at the position, no id relation holds, or a
        // meeting point load did not succeed.
        return new Result(address, false);
    }

    @Override
    @NonNull
    public RestActionResult<Result> processRestError(RestError restError) {
        // Keeps the error details built by the base class but replaces the value, so callers still
        // receive the address, marked as not matching.
        RestActionResult<Result> result = super.processRestError(restError);
        result.value = new Result(address, false);
        return result;
    }

    @Override
    @NonNull
    public RestActionResult<Result> processRestServerError(RestServerError restServerError) {
        // Server errors get the same non-matching value as REST errors.
        RestActionResult<Result> result = super.processRestServerError(restServerError);
        result.value = new Result(address, false);
        return result;
    }


    public static class Result {
        @Nullable
        public ArrayList<? extends Address> meetingPoints = null;
        public boolean isMeetingPointRequired = false;
        @NonNull
        public Address address;
        public boolean isCurrentPositionTransportAddress = false;

        public Result(@NonNull Address address, boolean isCurrentPositionTransportAddress) {
            this.address = address;
            this.isCurrentPositionTransportAddress = isCurrentPositionTransportAddress;
        }

        public Result(@NonNull Address address,
                      boolean isCurrentPositionTransportAddress,
                      @Nullable List<? extends Address> meetingPoints,
                      boolean isMeetingPointRequired) {
            this(address, isCurrentPositionTransportAddress);
            if (meetingPoints != null) {
                // The list is copied into a new ArrayList, so later changes to the caller's list
                // do not alter this Result.
                this.meetingPoints = new ArrayList<>(meetingPoints);
            }
            this.isMeetingPointRequired = isMeetingPointRequired;
        }
    }
}
