/*
 * Response returning a list of PhoneCountryCode objects alongside whatever BaseResponse supplies.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile;

import com.telsaria.sherlock.mobile.client.miiles.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoadPhoneCountryCodesResponse extends BaseResponse {

    public List<PhoneCountryCode> phoneCountryCodes;
}
