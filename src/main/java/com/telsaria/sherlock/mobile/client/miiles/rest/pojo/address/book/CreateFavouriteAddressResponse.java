/*
 * Response returning a single FavouriteAddress entity; EditFavouriteAddressResponse extends it
 * without adding anything.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class CreateFavouriteAddressResponse extends BaseResponse {
    public FavouriteAddress address;
}
