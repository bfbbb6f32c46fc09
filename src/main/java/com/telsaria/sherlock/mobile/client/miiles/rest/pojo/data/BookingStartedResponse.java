/*
 * Response payload with a request UUID, two Address regions and a string-to-double surge map.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.Map;
import java.util.UUID;

public class BookingStartedResponse extends BaseResponse {
    public UUID requestId;

    public Address pickUpRegion;
    public Address dropOffRegion;
    public Map<String, Double> surgeIndices;

    /**
     * True only if both regions and the surge map are non-null; an empty map still counts, so this
     * checks presence, not content.
     */
    public boolean isRegionsRequested() {
        return pickUpRegion != null && dropOffRegion != null && surgeIndices != null;
    }
}
