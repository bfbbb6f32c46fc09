/*
 * Request that adds one ShortFavouriteAddressDto to CustomerRequest; EditFavouriteAddressRequest
 * reuses it without adding fields of its own.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.dto.address.ShortFavouriteAddressDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

public class CreateFavouriteAddressRequest extends CustomerRequest {
    public ShortFavouriteAddressDto favouriteAddress;
}
