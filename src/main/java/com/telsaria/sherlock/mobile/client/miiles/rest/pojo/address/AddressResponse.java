/*
 * Response wrapping one Address entity on top of the fields inherited from BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class AddressResponse extends BaseResponse {
    public Address address;
}
