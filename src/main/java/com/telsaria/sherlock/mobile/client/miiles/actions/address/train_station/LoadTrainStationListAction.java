/*
 * Requests the train station list from AddressSearchRestService through the RestManager passed to
 * execute. It returns the service's AddressSearchResponse directly, with no request built from
 * instance state, no status check and no local caching.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;

public class LoadTrainStationListAction extends SecurityRestAction<AddressSearchResponse> {
    @Override
    public AddressSearchResponse execute(RestManager restManager) throws RestError {
        return restManager.getService(AddressSearchRestService.class).loadTrainStations(C.MOCK_OBJECT);
    }
}
