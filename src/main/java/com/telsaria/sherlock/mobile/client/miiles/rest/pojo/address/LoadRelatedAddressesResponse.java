/*
 * Adds a parentAddress field to every field of AddressSearchResponse, so one response carries both
 * the search results and that Address.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;

public class LoadRelatedAddressesResponse extends AddressSearchResponse {
    public Address parentAddress;
}
