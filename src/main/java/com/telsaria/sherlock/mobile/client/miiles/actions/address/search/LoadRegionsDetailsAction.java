/*
 * Looks up the regions for a pickup stop and a dropoff stop with up to two loadRegionDetails
 * calls, one per stop, and merges them into one RegionsDetailsResponse. A call's answer is used
 * only when its status is OK, and surge indices come only from the dropoff lookup. The combined
 * response is marked OK in every path that returns, so a missing region means a null stop, a
 * skipped lookup or a non-OK answer rather than a failure. An exception from either call ends
 * execute before the status is set.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.search;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionDetailsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionsDetailsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

public class LoadRegionsDetailsAction extends SecurityRestAction<RegionsDetailsResponse> {
    private Stop pickUp;
    private Stop dropOff;
    private CustomerType customerType;

    public LoadRegionsDetailsAction(Stop pickUp, Stop dropOff, CustomerType customerType) {
        this.pickUp = pickUp;
        this.dropOff = dropOff;
        this.customerType = customerType;
    }

    @Override
    public RegionsDetailsResponse execute(RestManager restManager) throws RestError {
        RegionsDetailsResponse regionsDetailsResponse = new RegionsDetailsResponse();

        // A null pickup skips the first request, and pickUpRegion is left unset.
        if (pickUp != null) {
            RegionDetailsRequest request = new RegionDetailsRequest();
            request.customerType = customerType;
            request.latitude = pickUp.getStopLatitude();
            request.longitude = pickUp.getStopLongitude();

            RegionDetailsResponse response = restManager.getService(AddressSearchRestService.class).loadRegionDetails(request);
            if (response.status == ResponseStatus.OK) {
                regionsDetailsResponse.pickUpRegion = response.address;
            }
        }

        if (dropOff != null) {
            Address address = dropOff.address;
            // The dropoff lookup runs only when its address has both coordinates, while the
            // request itself reads the stop's latitude and longitude getters.
            if (address.latitude != null && address.longitude != null) {
                RegionDetailsRequest request = new RegionDetailsRequest();
                request.customerType = customerType;
                request.latitude = dropOff.getStopLatitude();
                request.longitude = dropOff.getStopLongitude();

                RegionDetailsResponse response = restManager.getService(AddressSearchRestService.class).loadRegionDetails(request);
                if (response.status == ResponseStatus.OK) {
                    regionsDetailsResponse.dropOffRegion = response.address;
                    // Surge indices are taken from the dropoff answer only, so they stay unset
                    // when there is no dropoff.
                    regionsDetailsResponse.surgeIndices = response.surgeClientIndexes;
                }
            }
        }

        // Set even when both lookups were skipped or returned a non-OK status.
        regionsDetailsResponse.status = ResponseStatus.OK;
        return regionsDetailsResponse;
    }
}
