/*
 * Request adding a lastUpdateDate, which may be null, to the fields of CustomerDataRequest.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;

import java.util.Date;

public class LoadFavouriteAddressListRequest extends CustomerDataRequest {

    public Date lastUpdateDate;
}
