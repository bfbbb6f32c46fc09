/*
 * Request holding one phone string and extending no base class.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile;

import com.telsaria.china.log.PersonalData;

public class ChangePhoneRequest {

    @PersonalData
    public String phone;
}
