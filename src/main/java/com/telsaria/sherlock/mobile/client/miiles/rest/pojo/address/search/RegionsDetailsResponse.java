/*
 * Response holding two Address entities, dropOffRegion and pickUpRegion, plus a string-to-Double
 * map named surgeIndices.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.Map;

public class RegionsDetailsResponse extends BaseResponse {
    public Address dropOffRegion;
    public Address pickUpRegion;
    public Map<String, Double> surgeIndices;
}
