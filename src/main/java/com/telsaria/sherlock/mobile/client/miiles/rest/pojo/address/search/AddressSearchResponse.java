/*
 * Response combining one Address, a list of Address entities, FavouriteAddress entries and
 * RecentAddress entries; LoadRelatedAddressesResponse extends it with a parentAddress.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class AddressSearchResponse extends BaseResponse {
    public Address address;
    public List<Address> addresses;
    public List<FavouriteAddress> specialAddresses;
    public List<RecentAddress> dropAddresses;
}
