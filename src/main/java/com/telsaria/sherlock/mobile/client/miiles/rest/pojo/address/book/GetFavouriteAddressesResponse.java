/*
 * Dated response that splits FavouriteAddress entities into two lists, myAddresses and
 * globalAddresses, on top of BaseDatedResponse's fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseDatedResponse;

import java.util.List;

public class GetFavouriteAddressesResponse extends BaseDatedResponse {
    public List<FavouriteAddress> myAddresses;
    public List<FavouriteAddress> globalAddresses;
}
