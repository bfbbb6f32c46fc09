/*
 * Login request carrying a phone number marked as PersonalData, with device and client type
 * strings preset to fixed default values.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration;

import com.telsaria.china.log.PersonalData;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseLoginRequest;

public class PhoneRequest extends BaseLoginRequest {
    @PersonalData
    public String phone;
    public String deviceType = "ANDROID";
    public String clientType = "MOBILE_WS";
}
