/*
 * Links a country code to its numeric phone prefix, with an optional country name.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto;

import java.io.Serializable;

public class PhoneCountryCode implements Serializable {

    public String countryCode; //ru
    public int phoneCode; //7
    public String countryName;

    /**
     * Leaves all fields null or 0; the two-argument constructor leaves countryName null.
     */
    public PhoneCountryCode() {
    }

    public PhoneCountryCode(String countryCode, int phoneCode) {
        this.countryCode = countryCode;
        this.phoneCode = phoneCode;
    }
}
