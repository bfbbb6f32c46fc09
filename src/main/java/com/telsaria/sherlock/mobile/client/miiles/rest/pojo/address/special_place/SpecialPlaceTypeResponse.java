/*
 * Response carrying a public list of SpecialPlaceType entities on top of the BaseResponse fields,
 * with no behaviour of its own.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.special_place;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class SpecialPlaceTypeResponse extends BaseResponse {
    public List<SpecialPlaceType> types;
}
