/*
 * Response payload pairing an availability flag, false by default, with an Address.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class CheckServicesResponse extends BaseResponse {
    public boolean available;
    public Address address;
}
