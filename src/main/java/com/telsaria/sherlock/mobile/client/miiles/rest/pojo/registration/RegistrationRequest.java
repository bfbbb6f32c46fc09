/*
 * Login request with phone, name and email, each marked as PersonalData, plus device and client
 * type strings that start with fixed default values.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration;

import com.telsaria.china.log.PersonalData;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseLoginRequest;

public class RegistrationRequest extends BaseLoginRequest {

    @PersonalData
    public String phone;
    @PersonalData
    public String name;
    @PersonalData
    public String email;
    public String deviceType = "ANDROID";
    public String clientType = "MOBILE_WS";
}
