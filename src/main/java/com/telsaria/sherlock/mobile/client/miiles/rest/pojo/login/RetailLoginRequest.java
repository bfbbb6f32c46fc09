/*
 * Retail login request whose phone and password fields both carry the personal data annotation.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login;

import com.telsaria.china.log.PersonalData;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseLoginRequest;

public class RetailLoginRequest extends BaseLoginRequest {

    @PersonalData
    public String phone;
    @PersonalData
    public String password;
}
