/*
 * Response echoing back a phone number, marked with PersonalData, beside the BaseResponse fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration;

import com.telsaria.china.log.PersonalData;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class PhoneResponse extends BaseResponse {
    @PersonalData
    public String phone;
}
