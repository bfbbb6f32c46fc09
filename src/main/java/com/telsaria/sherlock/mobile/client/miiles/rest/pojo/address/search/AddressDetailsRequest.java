/*
 * Request passing a data string, a caption and an AddressSource value, on top of CustomerRequest's
 * fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

public class AddressDetailsRequest extends CustomerRequest {
    public String data;
    public String caption;
    public AddressSource source;
}
