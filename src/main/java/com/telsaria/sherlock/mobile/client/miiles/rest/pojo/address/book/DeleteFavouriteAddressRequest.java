/*
 * Request naming a favourite address by UUID, plus a boxed Boolean deleteRecent flag that may be
 * null, alongside CustomerRequest's fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

import java.util.UUID;

public class DeleteFavouriteAddressRequest extends CustomerRequest {
    public UUID addressId;
    public Boolean deleteRecent;
}
