/*
 * Response carrying one undated list of FavouriteAddress entities, unlike
 * LoadFavouriteAddressListResponse, which extends BaseDatedResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoadAllFavouriteAddressListResponse extends BaseResponse {

    public List<FavouriteAddress> addresses;
}
