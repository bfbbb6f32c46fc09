/*
 * Response pairing one Address with a map from string keys to Double values, named
 * surgeClientIndexes.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.Map;

public class RegionDetailsResponse extends BaseResponse {
    public Address address;
    public Map<String, Double> surgeClientIndexes;
}
