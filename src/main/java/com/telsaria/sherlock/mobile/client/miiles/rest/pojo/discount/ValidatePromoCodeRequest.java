package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

import java.util.Date;

public class ValidatePromoCodeRequest extends CustomerRequest {
    public String code;
    public Date date;
}
