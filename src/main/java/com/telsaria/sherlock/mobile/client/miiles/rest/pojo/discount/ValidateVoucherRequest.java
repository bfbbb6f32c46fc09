package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

public class ValidateVoucherRequest extends CustomerRequest {
    public String number;
}
