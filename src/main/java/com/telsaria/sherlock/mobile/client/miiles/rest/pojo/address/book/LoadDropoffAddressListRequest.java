/*
 * Request adding a boxed latitude and longitude pair to CustomerRequest; either value may be null.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

public class LoadDropoffAddressListRequest extends CustomerRequest {
    public Double latitude;
    public Double longitude;
}
