/*
 * Retail auth info with a caller ID, a name, a phone annotated as personal data and a
 * made-bookings flag.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login;

import com.telsaria.china.log.PersonalData;

import java.util.UUID;

public class RetailAuthInfo extends AuthInfo {

    public UUID callerId;

    public String name;

    @PersonalData
    public String phone;

    public boolean madeBookings;
}
