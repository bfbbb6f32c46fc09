/*
 * Asks the server for the region details of one coordinate for a customer type and returns the
 * response unchanged. The coordinates are fixed when the action is constructed.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.search;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionDetailsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.RegionDetailsResponse;

public class LoadRegionDetailsAction extends SecurityRestAction<RegionDetailsResponse> {
    private final double lat;
    private final double lon;
    private CustomerType customerType;

    public LoadRegionDetailsAction(double lat, double lon, CustomerType customerType) {
        this.lat = lat;
        this.lon = lon;
        this.customerType = customerType;
    }

    @Override
    public RegionDetailsResponse execute(RestManager restManager) throws RestError {
        RegionDetailsRequest request = new RegionDetailsRequest();

        request.customerType = customerType;
        request.latitude = lat;
        request.longitude = lon;

        // No status check is made here, so the caller must inspect the status of the returned
        // response before using its region.
        return restManager.getService(AddressSearchRestService.class).loadRegionDetails(request);
    }
}
